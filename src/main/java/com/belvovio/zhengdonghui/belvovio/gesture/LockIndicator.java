/*
 * Draws a 3x3 grid of small circles and fills each one whose digit, 1 to 9 in reading order,
 * appears anywhere in the string given to setPath; the rest are drawn as outlines. The order of
 * the digits and any repeats in the string make no difference to the picture.
 */
package com.belvovio.zhengdonghui.belvovio.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览: 3x3 的小圆点，setPath 传入的密码串中出现的编号 (1-9) 画成实心。
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#cccccc");
    private static final int COLOR_SELECTED = Color.parseColor("#0288ce");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPath(String path) {
        // Null becomes the empty string so onDraw can call indexOf without a check; invalidate
        // then schedules a redraw with the new dots.
        this.path = path == null ? "" : path;
        invalidate();
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        // The radius is a third of the smaller cell side, so circles never touch: in a 300x150
        // view the cells are 100x50 and the radius is about 16.7.
        float radius = Math.min(cellW, cellH) / 3f;
        for (int i = 0; i < 9; i++) {
            // Cell i sits in column i % 3 and row i / 3, so i = 5 is column 2, row 1, which is the
            // digit '6'.
            float cx = cellW * (i % 3) + cellW / 2f;
            float cy = cellH * (i / 3) + cellH / 2f;
            if (path.indexOf((char) ('1' + i)) >= 0) {
                // Style and colour are set on every pass because the same Paint is shared by all
                // nine circles.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_SELECTED);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
