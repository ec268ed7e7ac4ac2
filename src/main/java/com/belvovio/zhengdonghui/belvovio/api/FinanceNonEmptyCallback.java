/*
 * Decodes a finance response with ApiClient.decodeTokenFirst and forwards the text to a
 * ResultListener, but only when the body is non-empty. Unlike the other finance callbacks, the
 * constructor takes the Context before the listener.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class FinanceNonEmptyCallback implements HttpRequester.ResponseListener2{
    final ApiClient.ResultListener listener;
    final ApiClient service;
    final Context context;

    FinanceNonEmptyCallback(final ApiClient service, Context context,
                            final ApiClient.ResultListener listener) {
        this.service = service;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // After an empty body, neither onSuccess nor onError is called, so callers waiting on the
        // listener get no reply.
        if (!response.equals("")) {
            String decryptResponse = service.decodeTokenFirst(context,response);
            DebugLog.debug("getFinanceForVolley:" + decryptResponse);
            listener.onSuccess(decryptResponse);
        }

    }

    /**
     * Called when an error response is received.
     *
     * @param error
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
