/*
 * Supplies the token request for the transaction-details screen and relays its result: getParams
 * encrypts the username and saved password, onSuccess posts the Oauth_Token to tokenHandler, and
 * onError dismisses the loading dialog and shows the error text.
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

class TransactionDetailsTokenCallback implements ApiClient.ParamCallback {


	final TransactionDetailsActivity activity;

	TransactionDetailsTokenCallback(TransactionDetailsActivity activity) {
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
		// The username comes from the activity's user field rather than from saved preferences, so
		// that field must be set first.
		String pwd = AppPrefs.getLoginPassword(activity);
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
