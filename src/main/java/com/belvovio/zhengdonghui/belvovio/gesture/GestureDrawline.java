/*
 * onSizeChanged lays out the nine centres and the circle radius for the view's current size.
 * onTouchEvent hit-tests each touch, grows the ordered list of chosen indices through addPoint and
 * reports the changing string. onDraw paints only from that list and the error, drawing and finger
 * fields, which is why every change to them ends with invalidate. Clearing always goes through
 * clearNow, which resets all of that state together and then reports onGestureReset.
 */
package com.belvovio.zhengdonghui.belvovio.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的绘制层: 3x3 的点，编号 1-9 (从左到右、从上到下)。手指经过的点依次连线，
 * 经过的编号组成密码串 (如 "12369")，通过 GestureDrawListener 报告给手势界面。
 * 松手后连线保留，直到 clearDrawlineState 清除；延时清除期间以错误颜色显示且不接受新的绘制。
 */
public class GestureDrawline extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#cccccc");// 未选中的圆圈
    private static final int COLOR_SELECTED = Color.parseColor("#0288ce");// 选中与连线
    private static final int COLOR_ERROR = Color.parseColor("#f35c3e");// 错误

    private final boolean isVerify;// 是否校验已保存的密码
    private final String passWord;// 已保存的密码
    private final GestureDrawListener callBack;

    /**
     * The centres stay at 0 until the first onSizeChanged fills them in.
     */
    private final float[] pointX = new float[9];
    private final float[] pointY = new float[9];
    private float pointRadius;
    /**
     * The order of entries is the drawing order, and it is also the password order.
     */
    private final List<Integer> selected = new ArrayList<Integer>();// 选中点的下标 0-8
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float fingerX;
    private float fingerY;
    private boolean drawing = false;// 手指按下中
    private boolean error = false;
    private boolean waitingClear = false;// 延时清除中

    public GestureDrawline(Context context, boolean isVerify, String passWord,
                           GestureDrawListener callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cellW = w / 3f;
        float cellH = h / 3f;
        // For a 900 × 900 view: each cell is 300, the radius is 75, and index 4 sits at (450,
        // 450).
        pointRadius = Math.min(cellW, cellH) / 4f;
        for (int i = 0; i < 9; i++) {
            pointX[i] = cellW * (i % 3) + cellW / 2f;
            pointY[i] = cellH * (i / 3) + cellH / 2f;
        }
    }

    /** 当前选中点组成的密码串 */
    public String getPassword() {
        // Indices are 0-based and digits are 1-based, so a list [0, 1, 2, 5, 8] gives "12369".
        StringBuilder sb = new StringBuilder();
        for (int index : selected) {
            sb.append(index + 1);
        }
        return sb.toString();
    }

    private int hitPoint(float x, float y) {
        // Before layout the radius is 0, so no touch can hit a point yet.
        if (pointRadius <= 0) {
            return -1;
        }
        for (int i = 0; i < 9; i++) {
            // The hit test compares squared distances; 2.25 is 1.5 squared, so with a radius of 75
            // a touch within 112.5 px of a centre counts.
            float dx = x - pointX[i];
            float dy = y - pointY[i];
            // 触摸范围略大于圆圈
            if (dx * dx + dy * dy <= pointRadius * pointRadius * 2.25f) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a point; a point lying exactly between the last one and this one (e.g. 2 between 1 and
     * 3) is taken on the way if it is not chosen yet.
     */
    private boolean addPoint(int index) {
        // A miss (-1) or an index that is already chosen adds nothing and returns false, so no
        // callback fires for it.
        if (index < 0 || selected.contains(index)) {
            return false;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            int r1 = last / 3, c1 = last % 3, r2 = index / 3, c2 = index % 3;
            // A middle point exists only when both the row sum and the column sum are even. For
            // example, 0 → 2 gives middle 1 and 0 → 8 gives middle 4, but 0 → 5 has a row sum of
            // 1, so nothing is added between them.
            if ((r1 + r2) % 2 == 0 && (c1 + c2) % 2 == 0) {
                int middle = ((r1 + r2) / 2) * 3 + (c1 + c2) / 2;
                if (!selected.contains(middle)) {
                    selected.add(middle);
                }
            }
        }
        selected.add(index);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a delayed clear is pending, every touch is consumed and ignored.
        if (waitingClear) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press drops the previous path and any error colour before it starts.
                selected.clear();
                error = false;
                drawing = true;
                fingerX = x;
                fingerY = y;
                if (callBack != null) {
                    callBack.onGestureStarted();
                }
                if (addPoint(hitPoint(x, y)) && callBack != null) {
                    callBack.onGestureMoved(getPassword());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE and UP are ignored unless a DOWN started the gesture in this view.
                if (!drawing) {
                    break;
                }
                fingerX = x;
                fingerY = y;
                if (addPoint(hitPoint(x, y)) && callBack != null) {
                    callBack.onGestureMoved(getPassword());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    break;
                }
                drawing = false;
                // A release with no chosen point ends the gesture silently, without calling
                // onGestureFinished.
                if (selected.isEmpty()) {
                    invalidate();
                    break;
                }
                String pwd = getPassword();
                // Only verify mode compares with passWord; a mismatch sets the error colour, yet
                // the callback still receives the drawn string.
                if (isVerify && !pwd.equals(passWord)) {
                    error = true;
                }
                invalidate();
                if (callBack != null) {
                    callBack.onGestureFinished(pwd);
                }
                break;
        }
        // Returning true, DOWN included, keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Clears the drawn path after delayTime ms; until then it shows in the error colour and new
     * drawing is refused. 0 clears at once.
     */
    public void clearDrawlineState(long delayTime) {
        if (delayTime > 0) {
            error = true;
            waitingClear = true;
            invalidate();
            // postDelayed runs clearNow on the view's UI thread; every call posts its own clear.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearNow();
                }
            }, delayTime);
        } else {
            clearNow();
        }
    }

    private void clearNow() {
        selected.clear();
        error = false;
        drawing = false;
        waitingClear = false;
        invalidate();
        if (callBack != null) {
            callBack.onGestureReset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineColor = error ? COLOR_ERROR : COLOR_SELECTED;
        // 连线
        paint.setStyle(Paint.Style.STROKE);
        // The line width grows with the circle, so a radius of 75 gives 75 / 6 + 1 = 13.5 px.
        paint.setStrokeWidth(pointRadius / 6f + 1);
        paint.setColor(lineColor);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(pointX[a], pointY[a], pointX[b], pointY[b], paint);
        }
        // While the finger is down, one more line runs from the last chosen point to the finger.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(pointX[last], pointY[last], fingerX, fingerY, paint);
        }
        // 圆圈
        for (int i = 0; i < 9; i++) {
            // Every circle gets a 2 px outline; a chosen one also gets a filled dot a third of its
            // radius, in the current line colour.
            boolean chosen = selected.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(chosen ? lineColor : COLOR_NORMAL);
            canvas.drawCircle(pointX[i], pointY[i], pointRadius, paint);
            if (chosen) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointX[i], pointY[i], pointRadius / 3f, paint);
            }
        }
    }

    /**
     * 手势绘制的回调
     */
    public interface GestureDrawListener {
        /** 手指按下 */
        void onGestureStarted();

        /** 选中的点变化，参数为当前密码串 */
        void onGestureMoved(String gestureLabel);

        /** 手指抬起，参数为绘制的密码串 */
        void onGestureFinished(String pwd);

        /** 连线被清除 */
        void onGestureReset();
    }
}
