/*
 * Handles the closed-finance list response: the JSON string is parsed with Gson into a NewPastBean
 * and sent to reloadHandler as a Message, so the data reaches the activity through its handler; on
 * failure the loader is dismissed and an error dialog shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewPastBean;

/**
 * 获取以往数据回调
 */
class FinanceClosedPastCallback implements ApiClient.ResultCallback {

	final NewFinanceClosedActivity activity;

	FinanceClosedPastCallback(NewFinanceClosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String str = (String) result;
		Gson gson = new Gson();
		DebugLog.d("getEnableFengForVolley: return ok==" + str);
		// Parsing happens in the callback, so the handler receives a ready bean in msg.obj rather
		// than raw text.
		NewPastBean data = gson.fromJson(str, NewPastBean.class);
		Message msg = Message.obtain();
		msg.obj = data;
		activity.reloadHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.loader.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
