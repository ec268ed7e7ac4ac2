/*
 * Fetches the user's bank card data for MyBankCardActivity: getParams builds the request body from
 * the stored username, and onSuccess parses the JSON reply into a NewBankDataBean and posts it to
 * bankHandler. On error the loading dialog is dismissed and a message dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

class BankCardDataCallback implements ApiClient.ParamCallback {

	final MyBankCardActivity activity;

	BankCardDataCallback(MyBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String str = (String) result;
		DebugLog.d("getUserBankResultForVolley: return ok==" + str);
		Gson gson = new Gson();
		NewBankDataBean bean = gson.fromJson(str, NewBankDataBean.class);
		Message msg = Message.obtain();
		msg.obj = bean;
		activity.bankHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {

		// The raw query string holds only the username, and it is encoded with encodeUserParam,
		// whereas the token callbacks use encodeParam.
		String param = "username=" + AppPrefs.getUser(activity).getUsername();
		Map<String, String> params = new HashMap<>();
		params.put("param", ApiClient.encodeUserParam(activity, param));
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingHelper.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
