/*
 * Handles the splash screen's two exit messages, each guarded by activity.mainStarted so that only
 * the first one starts a screen. It reads the activity's isLoggedIn and gestureStatus to choose
 * between MainActivity and GestureActivity. Every branch that starts a screen also finishes the
 * splash.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

/**
 * Routes the splash exit. MSG_GO_MAIN leads to the main screen or the gesture lock, and
 * MSG_GO_GUIDE leads to the guide.
 */
class SplashNavigationHandler extends Handler {
	/**
	 * Held strongly; the handler reads and sets the splash activity's fields directly.
	 */
	final SplashActivity activity;
	
	SplashNavigationHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SplashActivity.MSG_GO_MAIN:
			if (!activity.mainStarted) {
				// Only a logged-in user whose gestureStatus is "1" gets the gesture screen.
				// Everyone else goes straight to MainActivity.
				if (!activity.isLoggedIn || !activity.gestureStatus.equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("from", "SplashActivity");
					intent.setClass(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.countdownTimer.onFinish();
					activity.finish();
					// Once set, later MSG_GO_MAIN or MSG_GO_GUIDE messages start no other screen.
					activity.mainStarted = true;
				} else if(activity.isLoggedIn) {
					// This branch is reached only when the user is logged in and gestureStatus is
					// "1", because the first test failed. The app-wide flag is set before
					// GestureActivity starts, and countdownTimer is not touched here.
					activity.myApp.setGestureStarted(true);
					Intent intent = new Intent();
					intent.putExtra("from", "MainActivity");
					intent.setClass(activity, GestureActivity.class);
					activity.startActivityForResult(intent, 20);
					activity.finish();
					activity.mainStarted = true;
				}
			}
			break;
		case SplashActivity.MSG_GO_GUIDE:
			if (!activity.mainStarted) {
				Intent intent = new Intent();
				intent.setClass(activity, GuideActivity.class);
				activity.startActivity(intent);
				activity.countdownTimer.onFinish();
				activity.finish();
				activity.mainStarted = true;
			}
			break;
		default:
			break;
		}
	}
}
