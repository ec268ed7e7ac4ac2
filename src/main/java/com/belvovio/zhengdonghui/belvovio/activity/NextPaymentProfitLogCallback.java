/*
 * Handles the response of a payment request. onSuccess parses the JSON string into a
 * NewNextPayBean and posts it in a Message to the activity's repayHandler; onError logs the error,
 * dismisses the loader and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewNextPayBean;

class NextPaymentProfitLogCallback implements ApiClient.ResultCallback {

	final TheNextPaymentActivity activity;

	NextPaymentProfitLogCallback(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		String result = (String) resultObject;
		Gson gson = new Gson();
		DebugLog.d("getNextProfitResultForVolley: return ok==" + result);
		NewNextPayBean nextBean = gson.fromJson(result, NewNextPayBean.class);
		Message msg = Message.obtain();
		msg.obj = nextBean;
		activity.repayHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		Log.i("tag", "eeee==" + error.toString());
		// Unlike the moreHandler callback, pageNumber is left as it is on failure.
		activity.loader.dismiss();
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}

}
