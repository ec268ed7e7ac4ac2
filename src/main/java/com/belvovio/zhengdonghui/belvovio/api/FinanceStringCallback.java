/*
 * Converts a finance response into the text given to a ResultListener. An empty body is handed
 * over undecoded. Any other body passes through ApiClient.decodeDeviceFirst with the Context
 * captured in the constructor, is logged, and is then delivered. Errors from Volley are forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class FinanceStringCallback implements HttpRequester.ResponseListener2{
    final ApiClient.ResultListener listener;
    final ApiClient service;
    final Context context;

    FinanceStringCallback(final ApiClient service, final ApiClient.ResultListener listener,
                          Context context) {
        this.service = service;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        // The empty case calls onSuccess too, so the listener gets exactly one success call
        // whether or not the body has content.
        if (response.equals("")) {
            listener.onSuccess(response);
            DebugLog.debug("getFinanceForVolley:" + response);
        } else {
            String decryptResponse = service.decodeDeviceFirst(context, response);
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
