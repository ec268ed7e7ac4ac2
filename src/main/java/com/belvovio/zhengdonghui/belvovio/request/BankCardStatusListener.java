/*
 * Forwards a non-empty String result from ApiClient to a ResponseListener and passes errors
 * through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

final class BankCardStatusListener implements ApiClient.ResultCallback {

    final ResponseListener listener;

    BankCardStatusListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
    	// An empty response is dropped, so the listener gets neither onSuccess nor onError; a
    	// non-empty result that is not a String throws ClassCastException.
    	if(!response.toString().equals("")){
    		listener.onSuccess((String)response);
    	}
    }

    @Override
    public void onError(VolleyError error) {
    	listener.onError(error);
    }
}
