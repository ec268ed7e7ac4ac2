/*
 * Supplies the token request for the transfer screen and relays its result: getParams encrypts the
 * username and saved password, onSuccess posts the Oauth_Token to tokenHandler, and onError
 * dismisses the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class TransferTokenCallback implements ApiClient.ParamCallback {
	final TransferToAvailableBlanceActivity activity;

	TransferTokenCallback(TransferToAvailableBlanceActivity activity) {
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
		String pwd = AppPrefs.getLoginPassword(activity);
		// For user u1 with password p1 the plain string is username=u1&login_pwd=p1; activity.user
		// must be set before this runs.
		String param = "username=" + activity.user.getUsername()
				+ "&login_pwd=" + pwd;
		// Only the encrypted string is sent, under the key param.
		map.put("param", ApiClient.encryptParam(activity, param));
		return map;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingDialog.dismiss();
		DialogHelper.showDialogMessage(activity,
				ErrorMessages.getErrorMessage(error, activity));
	}
}
