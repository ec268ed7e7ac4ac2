/*
 * POST request used by postFormAsync: form fields come from the caller's ParamsStringCallback when
 * Volley builds the body, and fetching them starts the shared stopwatch that the success or error
 * listener later stops.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsRequest extends StringRequest {

    private final HttpRequester.ParamsStringCallback paramsCallback;
    private final DebugLog.Stopwatch logger;

    ParamsRequest(
      int method,
      String url,
      Response.Listener<String> listener,
      Response.ErrorListener errorListener,
      HttpRequester.ParamsStringCallback paramsCallback,
      DebugLog.Stopwatch logger) {
        super(method, url, listener, errorListener);
        this.paramsCallback = paramsCallback;
        this.logger = logger;
    }

    /** Authenticated calls name their token in header "key" while ApiClient.useToken is set. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map replaces the default headers entirely, so without a token the request
        // carries no extra headers.
        Map<String, String> headers = new HashMap<String, String>();
        if (ApiClient.useToken) {
            headers.put("key", ApiClient.keySuffix);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // Volley sends no body when this returns null or an empty map.
        params = paramsCallback.getParams();
        logger.start();
        return params;
    }
}
