/*
 * Wraps one GestureDrawline that fills the whole frame, adds itself to a given parent as a
 * screen-wide square, and passes clear requests straight through to the drawing layer.
 */
package com.belvovio.zhengdonghui.belvovio.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码的容器: 一个正方形区域，里面是绘制 3x3 点阵和连线的 GestureDrawline。
 * isVerify 为 true 时，绘制结果与 passWord 不同会以错误颜色显示；结果总是交给 callBack。
 */
public class GestureContentView extends FrameLayout {

    private final GestureDrawline gestureDrawline;

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureDrawListener callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds this view to parent as a square as wide as the screen.
     */
    public void setParentView(ViewGroup parent) {
        // Both sides equal widthPixels, so a 1080 px wide screen gives a 1080 × 1080 square; the
        // screen's height is not considered.
        int width = getResources().getDisplayMetrics().widthPixels;
        parent.addView(this, new LayoutParams(width, width));
    }

    public GestureDrawline getGestureDrawline() {
        return gestureDrawline;
    }

    /**
     * 延时 delayTime 毫秒清除连线 (期间以错误颜色显示)，0 立即清除。
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    /**
     * Does the same as clearDrawlineState; the int delay is widened to long.
     */
    public void clearDrawState(int delayTime) {
        clearDrawlineState(delayTime);
    }
}
