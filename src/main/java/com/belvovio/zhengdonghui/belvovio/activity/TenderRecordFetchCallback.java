/*
 * Builds and handles the first-page request for tender records: onSuccess posts the
 * FixedTenderRecordResult to refreshHandler, while onError shows the no-record text in place of
 * the list, dismisses the loader and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;

import java.util.HashMap;
import java.util.Map;

class TenderRecordFetchCallback implements ApiService.ApiCallback {
	final TenderRecordActivity activity;

	TenderRecordFetchCallback(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		FixedTenderRecordResult result = (FixedTenderRecordResult) resultObject;
		Message msg = Message.obtain();
		msg.obj = result;
		activity.refreshHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Resetting here means each request from this callback asks for page 1, and
		// TenderRecordNextPageCallback counts up from it.
		activity.pageIndex = 1;
		Map<String, String> headers = new HashMap();
		headers.put("source", "2");
		headers.put("id", activity.recordId);
		headers.put("p", "" + activity.pageIndex);
		headers.put("username", activity.username);
		// activity.token has to be loaded before the request is built, or this line throws.
		headers.put("token", activity.token.getToken());
		return headers;
	}

	@Override
	public void onError(VolleyError error) {
		activity.noRecordText.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		activity.loader.dismiss();
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}
}
