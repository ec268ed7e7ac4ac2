/*
 * Builds every row up front as a TextView in one vertical LinearLayout, so each data change
 * rebuilds the whole column in initData. All rows share one height taken from a single measured
 * row. That height fixes the view's own height in onMeasure and drives the row-to-scroll
 * arithmetic and the choice of highlighted row. Subclasses can supply other data through
 * getSourceCount and getSourceText, or other rows through createView. Scrolling to the selection
 * is posted so it runs after the new rows are laid out.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: a ScrollView over one column of items, showing offset * 2 + 1 rows with
 * the middle row selected. items holds offset blank rows before and after the real ones, so
 * selectedIndex counts in that padded list (real position = selectedIndex - offset). After a touch
 * ends, scrollerTask (SettleRunnable) polls every checkDelay ms until the scroll stops, snaps to the
 * nearest row and calls notifySelected().
 */
public class WheelViewBak extends ScrollView {

	public static final String TAG_ITEM = "wheel_item";
	private static final int COLOR_SELECTED = Color.parseColor("#0288ce");
	private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

	protected Context context;
	protected LinearLayout views;// 条目容器

	/** 原始条目 */
	protected List<String> sourceItems = new ArrayList<String>();
	/** 加了上下空白的条目 */
	protected List<String> items = new ArrayList<String>();

	/** 选中行上下各显示的条目数 */
	protected int offset = 1;
	/**
	 * Equals offset * 2 + 1, so the default offset of 1 shows three rows.
	 */
	protected int displayItemCount;
	/**
	 * Starts at 1, the first real row for the default offset of 1.
	 */
	protected int selectedIndex = 1;

	/**
	 * Scroll position recorded by startScrollerTask and scrollToSelection; ScrollBackRunnable
	 * scrolls relative to it.
	 */
	protected int lastScrollY;
	/**
	 * Stays 0 until initData measures a row; onMeasure and refreshItemView skip their work while
	 * it is 0.
	 */
	protected int itemHeight = 0;
	protected Runnable scrollerTask;
	/**
	 * Delay in ms before the settle task runs after a touch ends.
	 */
	protected int checkDelay = 50;

	private OnWheelViewListener onWheelViewListener;

	public WheelViewBak(Context context) {
		super(context);
		init(context);
	}

	public WheelViewBak(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelViewBak(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		// The task holds this wheel and is posted by startScrollerTask.
		scrollerTask = new SettleRunnable(this);
	}

	// *********************************数据*********************************
	public void setItems(List<String> list) {
		// The list is copied, so the caller's later changes do not reach the wheel; a null list
		// throws here.
		sourceItems = new ArrayList<String>(list);
		initData();
	}

	public List<String> getItems() {
		return sourceItems;
	}

	public void setOffset(int offset) {
		// Keeps the same real row selected across the change: selectedIndex 3 with offset 1 is
		// real row 2, which becomes 4 with offset 2.
		int position = selectedIndex - this.offset;
		this.offset = offset;
		selectedIndex = position + offset;
		initData();
	}

	public int getOffset() {
		return offset;
	}

	protected int getSourceCount() {
		return sourceItems.size();
	}

	protected CharSequence getSourceText(int position) {
		return sourceItems.get(position);
	}

	protected void initData() {
		displayItemCount = offset * 2 + 1;
		items = new ArrayList<String>();
		// Items B, C with offset 1 become "", B, C, "", so the first and last real rows can still
		// reach the middle.
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		for (int i = 0; i < getSourceCount(); i++) {
			items.add(String.valueOf(getSourceText(i)));
		}
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		itemHeight = 0;
		for (int i = 0; i < items.size(); i++) {
			views.addView(createView(i));
		}
		// 行高取第一条真实条目的高度，空白行与之等高
		if (views.getChildCount() > 0) {
			// Measures the row at index offset, the first real one; min keeps the index in range
			// when there are no real rows, e.g. offset 2 with no items measures child 2 of 4.
			int measured = Math.min(offset, views.getChildCount() - 1);
			itemHeight = measureItemHeight(views.getChildAt(measured));
			for (int i = 0; i < views.getChildCount(); i++) {
				// Every row, blank ones included, gets exactly that height so row indices map to
				// scroll positions by multiplication.
				views.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
			}
		}
		// Recolours for the current scroll at once; the posted scroll to the selection follows.
		refreshItemView(getScrollY());
		requestLayout();
		scrollToSelection();
	}

	/**
	 * One row of the padded list; blank rows for the offset padding.
	 */
	protected View createView(int index) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(items.get(index));
		tv.setGravity(Gravity.CENTER);
		int padding = dip2px(15);
		tv.setPadding(padding, padding, padding, padding);
		// refreshItemView recolours only TextViews with this tag, so a createView override must
		// set it to get highlighting.
		tv.setTag(TAG_ITEM);
		return tv;
	}

	private int measureItemHeight(View itemView) {
		// The row is not attached yet, so it is measured with unspecified sizes; a zero result
		// falls back to 40 dp.
		itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int h = itemView.getMeasuredHeight();
		return h > 0 ? h : dip2px(40);
	}

	protected int dip2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度固定为显示的行数
		if (itemHeight > 0 && displayItemCount > 0) {
			// The height is forced to a whole number of rows: 60 px rows with offset 1 give 180
			// px, so exactly three rows show.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// *********************************选中*********************************
	/**
	 * Selects the row at position (0 = first real item) and scrolls it into the middle.
	 */
	public void setSeletion(int position) {
		// The index is stored at once; the scroll follows one frame later through
		// scrollToSelection.
		selectedIndex = position + offset;
		scrollToSelection();
	}

	private void scrollToSelection() {
		post(new Runnable() {
			@Override
			public void run() {
				// Putting row selectedIndex - offset at the top centres row selectedIndex: with
				// offset 1 and 60 px rows, selectedIndex 3 gives y 120, showing rows 2, 3 and 4.
				int y = (selectedIndex - offset) * itemHeight;
				scrollTo(0, y);
				lastScrollY = y;
				refreshItemView(y);
			}
		});
	}

	public String getSeletedItem() {
		return items.get(selectedIndex);
	}

	public int getSeletedIndex() {
		// Converts the padded index back to a real position.
		return selectedIndex - offset;
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	protected void notifySelected() {
		refreshItemView(getScrollY());
		// The listener gets the padded index, not getSeletedIndex(), so subtract offset for the
		// real row; the bounds check keeps items.get in range.
		if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
			onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	/**
	 * Colours the row nearest the middle as selected.
	 */
	private void refreshItemView(int y) {
		if (itemHeight == 0) {
			return;
		}
		// Rounds the scroll to the nearest row: with 60 px rows and offset 1, y 95 gives 1 + 1 = 2
		// with remainder 35, which is over 30, so row 3 is coloured.
		int position = y / itemHeight + offset;
		int remainder = y % itemHeight;
		if (remainder > itemHeight / 2) {
			position = position + 1;
		}
		int childSize = views.getChildCount();
		for (int i = 0; i < childSize; i++) {
			View itemView = views.getChildAt(i);
			if (itemView instanceof TextView && TAG_ITEM.equals(itemView.getTag())) {
				((TextView) itemView).setTextColor(position == i ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
	}

	// *********************************滚动*********************************
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Recolouring on every scroll step makes the highlight follow drags and flings, not only
		// the settled position.
		refreshItemView(t);
	}

	public void startScrollerTask() {
		// Records where the scroll stands as the settle task is scheduled, checkDelay ms later.
		lastScrollY = getScrollY();
		postDelayed(scrollerTask, checkDelay);
	}

	@Override
	public void fling(int velocityY) {
		// 降低惯性
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Polling starts when the finger lifts or the gesture is cancelled; a fling goes on
			// after ACTION_UP and is covered because the task waits for the scroll to stop.
			startScrollerTask();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Called with the selected index in the padded list and its text.
	 */
	public static abstract class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}
}
