/*
 * Forwards a non-empty result from ApiClient to a ResponseListener as a NewIdCardBean and passes
 * errors through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

final class IdStatusListener implements ApiClient.ResultCallback {

    final ResponseListener listener;

    IdStatusListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
    	// The emptiness test uses toString, so a result whose string form is empty is dropped
    	// without any callback; any other non-bean result throws ClassCastException.
    	if(!response.toString().equals("")){
    		listener.onSuccess((NewIdCardBean)response);
    	}
    }

    @Override
    public void onError(VolleyError error) {
    	listener.onError(error);
    }
}
