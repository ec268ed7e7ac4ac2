/*
 * Forwards non-empty results to a String-typed ResponseListener after a cast to String. A result
 * whose toString is empty is dropped with no callback, a null result throws NullPointerException,
 * and errors pass through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

final class VipStatusListener implements ApiClient.ResultListener{
    final ResponseListener<String,VolleyError> listener;

    VipStatusListener(ResponseListener<String,VolleyError> listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        if (!response.toString().equals("")) {
            listener.onSuccess((String)response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }

}
