/*
 * Draws a progress ring in three layers. A full background circle comes first, then an arc that
 * starts at the top and grows clockwise in proportion to progress/max, then the number with a
 * percent sign centred inside. setProgress clamps the value and asks for a redraw.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度 (体验金认购进度)：灰色底环、红色进度弧，中间显示百分比。
 */
public class CircleViewPlus extends View {

	private Paint paint;
	private RectF oval = new RectF();
	/** 当前进度 0-100 */
	private int progress;
	private int max = 100;

	public CircleViewPlus(Context context) {
		this(context, null);
	}

	public CircleViewPlus(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..max so the sweep stays between 0 and 360 degrees;
		// setProgress(150) stores 100.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float ringWidth = size / 12f;
		// The radius leaves one ring width of margin: in a 240-pixel square the ring is 20 wide
		// and the radius 100, so the stroke, centred on that circle, spans 90 to 110 and stays
		// inside the view.
		float radius = size / 2f - ringWidth;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		// 底环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧，从顶部顺时针
		paint.setColor(Color.rgb(0xF3, 0x5C, 0x3E));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The sweep is 360 * progress / max, computed in float: progress 25 gives 90 degrees,
		// running from -90 (top) to 0.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		// 百分比
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifting the baseline by half of ascent plus descent centres the glyphs vertically on cy
		// instead of putting their baseline there.
		canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
	}
}
