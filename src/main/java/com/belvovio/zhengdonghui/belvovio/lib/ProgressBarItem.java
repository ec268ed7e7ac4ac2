/*
 * A ProgressBar forced into indeterminate mode by every constructor, so it shows a spinner with no
 * progress value. Each constructor repeats the call because none of them delegates to another.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下拉刷新头部的加载圈 (pull_to_refresh_new 的 progress)，RefreshableViewNew 只切换它的可见性。
 */
public class ProgressBarItem extends ProgressBar {

	public ProgressBarItem(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public ProgressBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public ProgressBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIndeterminate(true);
	}
}
