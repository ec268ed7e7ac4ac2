package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

/**
 * Routes the splash exit. what 1000 leads to the main screen or the gesture lock, and 1001 leads
 * to the guide.
 */
class SplashNavigationHandler extends Handler {
	final SplashActivity activity;
	
	SplashNavigationHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:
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
					// Once set, later 1000 or 1001 messages start no other screen.
					activity.mainStarted = true;
				} else if(activity.isLoggedIn) {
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
		case 1001:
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
