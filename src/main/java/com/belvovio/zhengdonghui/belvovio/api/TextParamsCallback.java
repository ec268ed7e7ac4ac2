/*
 * Wraps a TextCallback so HttpRequester can get a form body from it. Replies and errors go to the
 * wrapped listener unchanged, and getParams builds the body from the one stored string.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the encrypted "param" form field of an ApiClient call that takes its parameter as an
 * argument, and hands the reply to a transport listener that has no getParams of its own.
 * A null param sends an empty form.
 */
class TextParamsCallback implements HttpRequester.ParamsCallback {

    private final String param;
    private final HttpRequester.TextCallback listener;

    TextParamsCallback(String param, HttpRequester.TextCallback listener) {
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String json) {
        // The reply text is forwarded as-is, with no empty check or parsing.
        listener.onSuccess(json);
    }

    @Override
    public void onError(VolleyError e) {
        listener.onError(e);
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call, so changing a returned map does not affect later
        // requests.
        Map<String, String> params = new HashMap<String, String>();
        if (param != null) {
            params.put("param", param);
        }
        return params;
    }
}
