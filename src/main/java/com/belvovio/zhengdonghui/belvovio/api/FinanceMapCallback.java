/*
 * Serves a finance request that carries body parameters. The HTTP layer obtains those parameters
 * through getParams, which returns the caller's MapResultListener map, and the reply comes back
 * through onSuccess. A non-empty reply is decoded with ApiClient.decodeTokenFirst and the stored
 * Context before delivery. An empty reply is passed on as it is, and errors are forwarded.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

class FinanceMapCallback implements HttpRequester.HeaderRequestListener{
    final ApiClient.MapResultListener listener;
    final ApiClient service;
    final Context context;

    FinanceMapCallback(final ApiClient service, final ApiClient.MapResultListener listener,
                       Context context) {
        this.service = service;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        if (response.equals("")) {
            listener.onSuccess(response);
            DebugLog.debug("getFinanceForVolley:" + response);
        } else {
            String decryptResponse = service.decodeTokenFirst(context, response);
            DebugLog.debug("getFinanceForVolley:" + decryptResponse);
            listener.onSuccess(decryptResponse);
        }

    }

    @Override
    public Map<String, String> getParams() {
        // The map created here is replaced at once, so the result is whatever the listener
        // returns, null included.
        Map<String, String> params = new HashMap<String, String>();
        params = listener.getParams();
        return params;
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
