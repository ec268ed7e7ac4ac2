/*
 * Parses the splash-image JSON string into a SplashImage with Gson and posts it to splashHandler
 * with what 0. SplashRefreshListener posts to the same handler with what 1, so the what code is
 * what tells the two results apart.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.SplashImage;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

class SplashImageListener implements ApiClient.ResultCallback {
	final SplashActivity activity;
	
	SplashImageListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String info = (String) result;
		SplashImage temp;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		temp = gson.fromJson(info, SplashImage.class);
		Message msg= Message.obtain();
		msg.obj=temp;
		msg.what = 0;
		activity.splashHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
	}
	
	
}
