/*
 * Forwards one request's outcome to an ApiService callback: an empty success string becomes null,
 * any other string becomes a MyInvest parsed by Gson, and errors pass through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest;

import java.util.HashMap;
import java.util.Map;

class MyInvestCallback implements HttpRequester.ResponseListener {
	final ApiService.ApiCallback callback;
	final ApiService manager;
	
	MyInvestCallback(final ApiService service, final ApiService.ApiCallback callback) {
		manager = service;
		this.callback = callback;
	}
	
	@Override
	public void onError(final VolleyError volleyError) {
		callback.onError(volleyError);
	}
	
	@Override
	public void onSuccess(final String s) {
		// Only the exact empty string gives null, and a string like " " is still parsed.
		if (s.equals("")) {
			callback.onSuccess(null);
			return;
		}
		final Gson gson = new Gson();
		final MyInvest myInvest = gson.fromJson(s, MyInvest.class);
		// The parsed object is handed over as it is, without any validation.
		callback.onSuccess(myInvest);
	}
	
	@Override
	public Map<String, String> getParams() {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// The parameters are the callback's headers.
		return callback.getHeaders();
	}
}
