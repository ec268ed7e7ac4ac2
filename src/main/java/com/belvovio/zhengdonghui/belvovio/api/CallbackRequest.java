/*
 * POST request used by HttpRequester.postForm, whose form fields come from the caller's
 * ParamsCallback at the moment Volley builds the body. Fetching the parameters also starts the
 * shared stopwatch, so the time later logged by the success or error listener counts from body
 * creation to response.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CallbackRequest extends StringRequest {

    private final HttpRequester.ParamsCallback paramsCallback;
    private final DebugLog.Stopwatch logger;

    CallbackRequest(
      int method,
      String url,
      Response.Listener<String> listener,
      Response.ErrorListener errorListener,
      HttpRequester.ParamsCallback paramsCallback,
      DebugLog.Stopwatch logger) {
        super(method, url, listener, errorListener);
        this.paramsCallback = paramsCallback;
        this.logger = logger;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params = paramsCallback.getParams();
        logger.start();
        return params;
    }
}
