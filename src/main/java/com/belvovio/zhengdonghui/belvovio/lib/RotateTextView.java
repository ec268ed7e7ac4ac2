/*
 * Draws a TextView's text rotated about the view centre. Only the canvas is turned, so layout,
 * touch area and the background drawn before onDraw stay unrotated.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 旋转文字 (优惠券角标)，setDegrees 设置绕中心旋转的角度。
 */
public class RotateTextView extends TextView {

	private int degrees;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
		invalidate();
	}

	public int getDegrees() {
		return degrees;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The rotation wraps only super.onDraw, and restore undoes it so later drawing on the
		// shared canvas is not turned; with 45 degrees in a 100x40 view the pivot is (50, 20).
		canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
