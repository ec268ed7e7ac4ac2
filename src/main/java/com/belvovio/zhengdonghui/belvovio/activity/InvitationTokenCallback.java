/*
 * Requests an OAuth token for the invitation code screen: getParams joins the stored username and
 * login password into one query string and encodes it, and onSuccess casts the result to
 * Oauth_Token and sends it to tokenHandler. Errors dismiss the dialog and show the message.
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
class InvitationTokenCallback implements ApiClient.ParamCallback {

	final MyInvitationCodeActivity activity;

	InvitationTokenCallback(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// The result arrives as an Oauth_Token object, not JSON, so it is only cast and passed on
		// in msg.obj.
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
		activity.dialog.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
