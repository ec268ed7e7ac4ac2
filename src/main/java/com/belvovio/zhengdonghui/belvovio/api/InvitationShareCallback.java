/*
 * Relays a request's result to an ApiService callback, mapping an empty success string to null and
 * parsing any other string with Gson into an Invitation_Share_Result, while errors pass through
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Invitation_Share_Result;

import java.util.HashMap;
import java.util.Map;

class InvitationShareCallback implements HttpRequester.ResponseListener {
	final ApiService.ApiCallback callback;
	final ApiService manager;
	
	InvitationShareCallback(final ApiService service, final ApiService.ApiCallback callback) {
		manager = service;
		this.callback = callback;
	}
	
	@Override
	public void onError(final VolleyError volleyError) {
		callback.onError(volleyError);
	}
	
	@Override
	public void onSuccess(final String s) {
		// An exact empty string skips deserialisation, so the caller receives null.
		if (s.equals("")) {
			callback.onSuccess(null);
			return;
		}
		final Gson gson = new Gson();
		final Invitation_Share_Result invitation_Share_Result = gson.fromJson(s, Invitation_Share_Result.class);
		// The callback gets the object Gson built, with no checks on its contents.
		callback.onSuccess(invitation_Share_Result);
	}
	
	@Override
	public Map<String, String> getParams() {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// The parameters come from callback.getHeaders(); the map created on the line above is not
		// what gets returned.
		return callback.getHeaders();
	}
}
