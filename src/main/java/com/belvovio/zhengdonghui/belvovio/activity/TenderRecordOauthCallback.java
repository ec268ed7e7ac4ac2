/*
 * Builds and handles the request for an Oauth object: the headers carry username and login
 * password instead of a page and token, onSuccess posts the result to tokenHandler, and onError
 * dismisses the loader and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

class TenderRecordOauthCallback implements ApiService.ApiCallback {
	final TenderRecordActivity activity;

	TenderRecordOauthCallback(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		Oauth oauth = (Oauth) resultObject;
		Message msg = Message.obtain();
		msg.obj = oauth;
		activity.tokenHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap();
		// source is set to the same value, 2, as in the tender-record page requests.
		headers.put("source", "2");
		headers.put("username", activity.username);
		headers.put("login_pwd", activity.loginPwd);
		return headers;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loader.dismiss();
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}
}
