/*
 * Supplies the login request for a token and relays its result. getParams builds a username and
 * password string from saved preferences and encrypts it; onSuccess posts the returned Oauth_Token
 * in a Message to the activity's tokenHandler; onError dismisses the loader and shows the error
 * text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class NextPaymentTokenCallback implements ApiClient.ParamCallback {

	final TheNextPaymentActivity activity;

	NextPaymentTokenCallback(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		Oauth_Token token = (Oauth_Token) resultObject;
		Message msg = Message.obtain();
		msg.obj = token;
		activity.tokenHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap();
		User user = AppPrefs.getSavedUser(activity);
		String pwd = AppPrefs.getLoginPassword(activity);
		// For user u1 with password p1 this gives username=u1&login_pwd=p1.
		String param = "username=" + user.getUsername() + "&login_pwd=" + pwd;
		// Only the encrypted string is sent, under the single key param.
		map.put("param", ApiClient.encryptParam(activity, param));
		return map;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loader.dismiss();
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}

}
