/*
 * Handles the invest screen's list request: the JSON reply is parsed with Gson into MyInvest_Data
 * and posted to listHandler, while an error dismisses the dialog and shows the error message.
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
 * 获取item回调
 */
class MyInvestDataCallbackB implements ApiClient.ResultCallback {

	final MyInvestActivity activity;

	MyInvestDataCallbackB(MyInvestActivity activity) {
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
		// Same parsing as MyInvestDataCallbackA, but the message goes to listHandler instead of
		// dataHandler, so choosing the wrong callback delivers the data to the wrong handler.
		activity.listHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.dialog.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}
