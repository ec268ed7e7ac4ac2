/*
 * Holds one activity and at most one tint view for it. statusBarEnabled starts false, so
 * setStatusBarEnabled(true) has to come before apply(). Turning it off later does not remove a bar
 * already added, and each apply() recolours and shows the same view instead of adding another.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色: apply() 让状态栏透明，并在窗口顶部放一条与状态栏等高的着色条。
 * setStatusBarEnabled(false) 时 apply() 不做任何事。
 */
public class SystemBarManager {

	public static final int DEFAULT_TINT_COLOR = 0x99000000;

	private final Activity activity;
	private boolean statusBarEnabled;
	private int tintColor = DEFAULT_TINT_COLOR;
	private View statusBarView;

	public SystemBarManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarEnabled(boolean enabled) {
		this.statusBarEnabled = enabled;
	}

	public void apply() {
		// The translucent status flag exists from API 19, so older versions are left untouched.
		if (!statusBarEnabled || Build.VERSION.SDK_INT < 19) {
			return;
		}
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		if (statusBarView == null) {
			statusBarView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			params.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(params);
			// Added last, the bar is drawn over the decor view's other children in the status bar
			// area.
			decorView.addView(statusBarView);
		}
		// The colour is applied on every call, so a changed tintColor shows at the next apply().
		statusBarView.setBackgroundColor(tintColor);
		statusBarView.setVisibility(View.VISIBLE);
	}

	private int getStatusBarHeight() {
		// The height comes from the platform dimension looked up by name; if it is not found the
		// bar gets height 0.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			return activity.getResources().getDimensionPixelSize(resId);
		}
		return 0;
	}
}
