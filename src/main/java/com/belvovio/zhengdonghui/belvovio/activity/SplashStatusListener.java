/*
 * Parses the status-check response into a StatusCheckBean with Gson and posts it to statusHandler.
 * That handler is separate from splashHandler, so no what code is set.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_object.StatusCheckBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class SplashStatusListener implements ApiClient.ResultCallback {
	final SplashActivity activity;
	
	SplashStatusListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String info = (String) result;
		// The raw string is logged before parsing, so it appears even when Gson then throws on
		// malformed JSON.
		DebugLog.debug("getcheckForVolley: return ok=="+info);
		StatusCheckBean statusCheckBean;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		statusCheckBean = gson.fromJson(info, StatusCheckBean.class);
		Message msg = Message.obtain();
		msg.obj = statusCheckBean;
		activity.statusHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
	}
}
