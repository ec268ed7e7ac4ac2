/*
 * Draws a circular progress indicator: a thin ring, plus an arc or pie wedge for progress that
 * starts at the top and runs clockwise, and in stroke style a label above the percentage. Colors,
 * sizes, max, text visibility and style come from RoundProgressBar XML attributes, and setProgress
 * redraws from any thread through postInvalidate.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View{
	/**
	 * 画笔对象
	 */
	private Paint paint;
	
	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	
	/**
	 * 圆环进度的颜色
	 */
	private int circleProgressColor;
	
	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;
	
	/**
	 * 中间进度百分比的字符串的字体大小
	 */
	private float textSize;
	
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	
	/**
	 * 最大进度
	 */
	private int max;
	
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean showText;
	
	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;
	
	
	public static final int STYLE_STROKE = 0;
	public static final int STYLE_FILL = 1;
	
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		
		paint = new Paint();
		
		TypedArray mTypedArray =  context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		
		//获取自定义属性和默认值
		circleColor = mTypedArray.getColor(0, Color.RED);
		// Attributes are read by index into the styleable array, so these indices must follow the
		// declared attribute order; circleColor uses index 0.
		circleProgressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(2, 3);
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);
		
		mTypedArray.recycle();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// centre serves as both x and y, so the drawing assumes the view is at least as tall as it
		// is wide.
		int centre = getWidth()/2;	//获取圆心的x坐标
		// Example: width 100 and roundWidth 6 give centre 50 and radius 45, with the outer ring
		// stroked 2 pixels wide.
		int radius = (int) (centre - roundWidth/2-roundWidth/3);	//圆环的半径
		paint.setColor(circleColor);	//设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE);	//设置空心
		paint.setStrokeWidth(roundWidth/3);	//设置圆环的宽度
		paint.setAntiAlias(true);	//消除锯齿
		canvas.drawCircle(centre, centre, radius, paint);	//画出外层的圆环
		Log.e("log",""+centre);
		
		//画出中间的文字和进度百分比
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT );
		// Integer percent truncates: progress 37 of max 50 gives 74, and max 0 gives 0 because the
		// float NaN casts to 0.
		int percent = (int)(((float)progress/(float)max)*100);
		float textWidth = paint.measureText(percent+"%");
		
		// The label and percentage appear only in stroke style, the label 17 pixels above and the
		// percentage 28 pixels below the text-centered baseline.
		if(showText && style == STYLE_STROKE){
			if(percent==100){
				paint.setColor(0xFFA4A8AD);
				canvas.drawText("售罄", centre-paint.measureText("售罄")/2,centre+textSize/2-17, paint);
				canvas.drawText(percent + "%", centre - textWidth / 2,centre+textSize/2+28, paint);
			}else{
				canvas.drawText("立即抢购", centre-paint.measureText("立即抢购")/2,centre+textSize/2-17, paint);
				canvas.drawText(percent + "%", centre - textWidth / 2,centre+textSize/2+28, paint);
			}
		}
		
		//画出圆环的进度，按风格设置实心或空心
		paint.setStrokeWidth(roundWidth);
		paint.setColor(circleProgressColor);
		// The progress oval is inset by half the stroke width, so with centre 50 and width 6 it
		// spans 3 to 97 and the stroke reaches the view edge.
		int temp = (int) (centre - roundWidth / 2);
		RectF oval = new RectF(centre - temp, centre - temp, 
				centre + temp, centre + temp);
		switch (style) {
		case STYLE_STROKE:
		{
			paint.setStyle(Paint.Style.STROKE);
			if(progress==100){
				paint.setColor(0xFFA4A8AD);
			}
			// The sweep is in integer degrees: progress 25 of 100 gives 90, drawn clockwise from
			// 270, which is the top.
			canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint); 
			break;
		}
		case STYLE_FILL:
		{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// In fill style nothing is drawn at zero progress; otherwise the arc is a wedge joined
			// to the centre.
			if(progress !=0)
			{
				if(progress == 100){
					paint.setColor(0xFFA4A8AD);
				}
				canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, true, paint);  
			}
			break;
		}
		}
	}
	
	
	
	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度最大值
	 */
	public synchronized void setMax(int max) {
		// Rejects negative values; the current progress is left unchanged even if it now exceeds
		// max.
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw and values above max are clamped, so 120 with max 100 stores 100.
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			// postInvalidate lets this be called from a thread other than the UI thread.
			postInvalidate();
		}
	}

	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * The color and size setters do not redraw; changes appear on the next draw, for example after
	 * setProgress.
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	

}
