/*
 * Handles the response of a payment request. onSuccess parses the JSON string into a
 * NewNextPayBean and posts it in a Message to the activity's moreHandler; onError dismisses the
 * loader, steps pageNumber back by one and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewNextPayBean;

class NextPaymentProfitCallback implements ApiClient.ResultCallback {

	final TheNextPaymentActivity activity;

	NextPaymentProfitCallback(TheNextPaymentActivity activity) {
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
		activity.moreHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.loader.dismiss();
		// A failed request made while pageNumber is 3 leaves it at 2.
		activity.pageNumber--;
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}

}
