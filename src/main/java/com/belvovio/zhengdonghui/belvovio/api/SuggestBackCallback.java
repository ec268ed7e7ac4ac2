/*
 * Forwards one request's outcome to an ApiService callback: errors pass through unchanged, an
 * empty success string becomes null, and other strings are parsed by Gson into a SuggestBack.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.SuggestBack;

import java.util.HashMap;
import java.util.Map;

class SuggestBackCallback implements HttpRequester.ResponseListener {
	final ApiService.ApiCallback callback;
	final ApiService manager;
	
	SuggestBackCallback(final ApiService service, final ApiService.ApiCallback callback) {
		manager = service;
		this.callback = callback;
	}
	
	@Override
	public void onError(final VolleyError volleyError) {
		callback.onError(volleyError);
	}
	
	@Override
	public void onSuccess(final String s) {
		// Only the exact empty string returns null and skips parsing.
		if (s.equals("")) {
			callback.onSuccess(null);
			return;
		}
		final Gson gson = new Gson();
		final SuggestBack back = gson.fromJson(s, SuggestBack.class);
		// The parsed object is delivered without any check of its fields.
		callback.onSuccess(back);
	}
	
	@Override
	public Map<String, String> getParams() {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// The parameters are the callback's headers, not the map built on the line above.
		return callback.getHeaders();
	}
}
