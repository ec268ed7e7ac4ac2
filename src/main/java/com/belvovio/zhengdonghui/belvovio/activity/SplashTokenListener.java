/*
 * Supplies the encrypted login parameters for a token request and forwards the returned
 * Oauth_Token to oauthTokenHandler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in again with the saved credentials. The result arrives already typed as Oauth_Token and
 * goes to oauthTokenHandler.
 */
class SplashTokenListener implements ApiClient.ParamCallback {
	final SplashActivity activity;
	
	SplashTokenListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		Oauth_Token oauth = (Oauth_Token) result;
		Message msg = Message.obtain();
		msg.obj = oauth;
		activity.oauthTokenHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		// tempUser is dereferenced with no null check, so a saved user must exist whenever
		// getParams runs.
		User tempUser = AppPrefs.getSavedUser(activity);
		String user_key = AppPrefs.getLoginPassword(activity);
		// The credentials are joined in query-string form, for example username=U&login_pwd=P.
		// That whole string is then encrypted into the single "param" field.
		String userinfo = "username=" + tempUser.getUsername()
				+ "&login_pwd=" + user_key;
		String param = ApiClient.encryptParam(activity, userinfo);
		map.put("param", param);
		return map;
	}
}
