/*
 * Builds and handles the request for the next page of tender records: the headers carry the
 * advanced page number, and a successful FixedTenderRecordResult is posted in a Message to
 * loadHandler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;

import java.util.HashMap;
import java.util.Map;

class TenderRecordNextPageCallback implements ApiService.ApiCallback {
	final TenderRecordActivity activity;

	TenderRecordNextPageCallback(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		FixedTenderRecordResult result = (FixedTenderRecordResult) resultObject;
		Message msg = Message.obtain();
		msg.obj = result;
		activity.loadHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Incrementing while headers are built puts the next page in p: after the first fetch set
		// pageIndex to 1, this sends p=2.
		activity.pageIndex++;
		Map<String, String> headers = new HashMap();
		headers.put("source", "2");
		headers.put("id", activity.recordId);
		headers.put("p", "" + activity.pageIndex);
		headers.put("username", activity.username);
		// The token must already be loaded into the activity.
		headers.put("token", activity.token.getToken());
		return headers;
	}

	/**
	 * Failures step the page back and stop the footer, with no dialog.
	 */
	@Override
	public void onError(VolleyError error) {
		activity.pageIndex--;
		activity.listView.stopLoadMore();
	}
}
