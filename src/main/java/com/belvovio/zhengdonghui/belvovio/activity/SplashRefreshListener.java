/*
 * Parses the refresh response string into a NewRefreshBean with Gson and posts it to
 * splashHandler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRefreshBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

class SplashRefreshListener implements ApiClient.ResultCallback {
	final SplashActivity activity;
	
	SplashRefreshListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String info = (String) result;
		NewRefreshBean refreshBean;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Gson returns null for a null or empty string, so msg.obj can be null.
		refreshBean = gson.fromJson(info, NewRefreshBean.class);
		Message msg = Message.obtain();
		msg.obj = refreshBean;
		// what 1 separates this message from the SplashImage one, which uses what 0 on the same
		// handler.
		msg.what = 1;
		activity.splashHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
	}
}
