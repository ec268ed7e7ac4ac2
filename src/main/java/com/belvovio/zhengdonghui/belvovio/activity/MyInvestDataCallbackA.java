/*
 * Handles the invest screen's data request: the JSON reply is parsed with Gson into MyInvest_Data
 * and posted to dataHandler, while an error dismisses the dialog and shows the error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;

/**
 * 获取数据回调
 */
class MyInvestDataCallbackA implements ApiClient.ResultCallback {

	final MyInvestActivity activity;

	MyInvestDataCallbackA(MyInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String str = (String) result;
		Gson gson = new Gson();
		DebugLog.d("getInvestForVolley: return ok==" + str);
		MyInvest_Data data = gson.fromJson(str, MyInvest_Data.class);
		Message msg = Message.obtain();
		msg.obj = data;
		// This differs from MyInvestDataCallbackB only in its target: replies here go to
		// dataHandler and those go to listHandler, keeping the two request kinds on separate
		// handlers.
		activity.dataHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.dialog.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
