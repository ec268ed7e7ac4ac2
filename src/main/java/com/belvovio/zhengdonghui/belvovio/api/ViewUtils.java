/*
 * View geometry helpers: two measure a view without size limits, three rewrite its margins and
 * install the result as RelativeLayout.LayoutParams.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewUtils {
    /**
     * 测量高宽
     */
    public static int measureWidth(View view) {
        // Both specs are UNSPECIFIED, so this is the width the view asks for with no parent limit,
        // not its laid-out width; the call also replaces the view's measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 宽度和高度都需要测量运算
        view.measure(w, h);
        int width = view.getMeasuredWidth();// 得到测量结果
        return width;
    }

    /**
     * 测量高宽
     */
    public static int measureHeight(View view) {
        // Width is unbounded here as well, so text that wraps on screen may report a smaller
        // height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 宽度和高度都需要测量运算
        view.measure(w, h);
        int height = view.getMeasuredHeight();// 得到测量结果
        return height;
    }

    /**
     * 设置左外边距
     */
    public static void setLeftMargin(View view, int leftMargin) {
        // The source's static type picks the MarginLayoutParams(LayoutParams) constructor, which
        // copies only width and height, so the top and bottom margins reused here are 0.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                view.getLayoutParams());
        marginParams.setMargins(leftMargin, marginParams.topMargin, marginParams.width+leftMargin,
                marginParams.bottomMargin);// 设置layout的位置
        // Built from plain margin params, the new RelativeLayout params carry no layout rules, so
        // rules set earlier are dropped; setLayoutParams triggers a new layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置顶外边距
     */
    public static void setTopMargin(View view, int top) {
        // Same copy rule as setLeftMargin: the left and right margins kept here are 0.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                view.getLayoutParams());
        marginParams.setMargins(marginParams.leftMargin, top, marginParams.rightMargin,
                marginParams.height+top);// 设置layout的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置左外边距和顶外边距
     */
    public static void setMargins(View view, int leftMargin, int top) {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                view.getLayoutParams());
        marginParams.setMargins(leftMargin, top, marginParams.width+leftMargin,
                marginParams.height+top);// 设置layout的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        view.setLayoutParams(layoutParams);
    }
}
