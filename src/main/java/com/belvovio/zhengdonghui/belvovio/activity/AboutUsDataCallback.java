/*
 * Receives the about-us response as a JSON string, parses it with Gson into a NewAboutBean and
 * hands it to the activity's aboutHandler as a Message; on failure it stops the loader and shows
 * an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAboutBean;

/**
 * 获取数据回调
 */
class AboutUsDataCallback implements ApiClient.ResultCallback {

	final NewAboutUsActivity activity;

	AboutUsDataCallback(NewAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String str = (String) result;
		Gson gson = new Gson();
		DebugLog.d("getaboutusForVolley: return ok==" + str);
		NewAboutBean data = gson.fromJson(str, NewAboutBean.class);
		// Message.obtain takes a message from the pool, and the bean travels in obj, so the parsed
		// data reaches the activity through its handler rather than being applied here.
		Message msg = Message.obtain();
		msg.obj = data;
		activity.aboutHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.loader.stop();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
