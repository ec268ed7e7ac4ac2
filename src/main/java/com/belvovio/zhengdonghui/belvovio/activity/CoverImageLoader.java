/*
 * The download and decode run on a worker thread because they open a network connection to
 * splashImage's cover URL. Only the finished Bitmap reaches the UI side, inside a Message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the splash cover on its own thread and posts the decoded Bitmap to bitmapSaveHandler.
 */
class CoverImageLoader extends Thread {
	final SplashActivity.SplashHandler callback;
	final SplashActivity activity;

	CoverImageLoader(SplashActivity.SplashHandler callback, SplashActivity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// splashImage must already be set on the activity when the thread starts, because run
			// reads it directly.
			URL url = new URL(activity.splashImage.getCover_image());
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			// decodeStream returns null when the bytes cannot be decoded, and that null is still
			// sent as msg.obj.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			Message msg = Message.obtain();
			msg.obj = bitmap;
			activity.bitmapSaveHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
}
