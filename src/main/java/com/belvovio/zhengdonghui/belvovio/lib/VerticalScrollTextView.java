/*
 * Draws a list of Notice titles as a vertical ticker: the selected title in the highlight paint at
 * 20% of the width and 60% of the height, with neighboring titles every 40 pixels above and below
 * until they leave the view. A background thread started by startScrolling advances the selection
 * and posts scrollTask to the handler. Detaching interrupts that thread, and reattaching starts a
 * fresh one.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.new_bean.Notice;

import java.util.List;

public class VerticalScrollTextView extends TextView {
	public int selectedIndex = 0;
	private Paint highlightPaint;
	private Paint lineTextPaint;
	/**
	 * Created with the view, so posted tasks run on the thread that constructed it.
	 */
	Handler handler = new Handler();
	Runnable scrollTask = new InvalidateRunnable(this);
	private Thread scrollThread;
	private static final int LINE_HEIGHT = 40;
	private float centerX;
	private float centerY;
	public float lineGap;
	private int viewHeight;
	
	public VerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	public VerticalScrollTextView(Context context) {
		super(context);
		initPaints();
	}
	private void initPaints() {
		setFocusable(true);
		lineTextPaint = new Paint();
		lineTextPaint.setAntiAlias(true);
		lineTextPaint.setTextSize(20);
		lineTextPaint.setColor(0x00000000);
		lineTextPaint.setTypeface(Typeface.SERIF);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(getResources().getColor(R.color.account_pay_black));
		highlightPaint.setTextSize(25);
		highlightPaint.setTypeface(Typeface.SANS_SERIF);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (notices == null) return;
		canvas.drawColor(0x0EFEFFFF);
		Paint textPaint = this.lineTextPaint;
		Paint hPaint = this.highlightPaint;
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (selectedIndex == -1) {
			return;
		}
		hPaint.setTextAlign(Paint.Align.CENTER);
		// selectedIndex must lie within the list, so the list must be non-empty before a draw.
		canvas.drawText(notices.get(selectedIndex).getTitle(), centerX, centerY, hPaint);
		float y = centerY;
		// With height 200, centerY is 120; earlier titles go at 80, 40 and 0, and later ones at
		// 160 and 200.
		for (int i = selectedIndex-1; i >= 0; i--) {
			y -= LINE_HEIGHT;
			if (y < 0) break;
			canvas.drawText(notices.get(i).getTitle(), centerX, y, textPaint);
		}
		y = centerY;
		for (int i = selectedIndex+1; i < notices.size(); i++) {
			y += LINE_HEIGHT;
			if (y > viewHeight) return;
			canvas.drawText(notices.get(i).getTitle(), centerX, y, textPaint);
		}
	}
	@Override protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w,h,old_w,old_h);
		centerX = 0.2f*w;
		this.viewHeight = h;
        centerY = 0.6f*h; 
	}
	/**
	 * Stores the index without a bounds check and returns it, while -1 leaves the selection as it
	 * was; the scroll thread calls this, so onDraw reads a value written on another thread.
	 */
	public long selectItem(int delta) {
		if (delta == -1) {
			return -1;
		} else {
			this.selectedIndex = delta;
			return delta;
		}
	}
	private List<Notice> notices;
	public List<Notice> getList() {
		return notices;
	}
	public void setList(List<Notice> notices) {
		this.notices = notices;
	}
	/**
	 * setList must come first, because the loop reads getList().size(); any running thread is
	 * interrupted, and the new one starts again at index 0.
	 */
	public void startScrolling() {
		if (scrollThread != null) scrollThread.interrupt();
		scrollThread = new Thread(new ScrollLoop());
		scrollThread.start();
	}
	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollThread != null) startScrolling();
	}
	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollThread != null) scrollThread.interrupt();
	}
	
	class ScrollLoop implements Runnable {
		/**
		 * delay grows by each selected index, so the waits are 3000, 3001, 3003 and 3006 ms for
		 * indices 0 to 3, and keep growing across wraps.
		 */
		long delay = 3000;
		int index = 0;
		
		@Override
		public void run() {
			while (true) {
				long delta = selectItem(index);
				delay += delta;
				handler.post(scrollTask);
				if (delta == -1) break;
				// An interrupt during sleep ends the loop, which is how onDetachedFromWindow and
				// startScrolling stop it.
				try {
					Thread.sleep(delay);
					index++;
					if (index >= getList().size()) index = 0;
				} catch (InterruptedException e) {
					
					e.printStackTrace();
					return;
				}
			}
		}
	}
}
