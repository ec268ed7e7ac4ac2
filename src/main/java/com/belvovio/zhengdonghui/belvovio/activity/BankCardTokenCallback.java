/*
 * Requests an OAuth token for MyBankCardActivity: getParams builds a username and login password
 * query from AppPrefs and encodes it, and onSuccess forwards the Oauth_Token to tokenHandler
 * without parsing. On error it dismisses the loading dialog and shows the error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取token回调
 */
class BankCardTokenCallback implements ApiClient.ParamCallback {

	final MyBankCardActivity activity;

	BankCardTokenCallback(MyBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// Unlike the data callbacks, the result arrives as an Oauth_Token object rather than a
		// JSON string, so it is only cast here.
		Oauth_Token token = (Oauth_Token) result;
		Message msg = Message.obtain();
		msg.obj = token;
		activity.tokenHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		User user = AppPrefs.getUser(activity);
		String str = AppPrefs.getLoginPassword(activity);
		String param = "username=" + user.getUsername() + "&login_pwd=" + str;
		params.put("param", ApiClient.encodeParam(activity, param));
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingHelper.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
