/*
 * A Volley string request whose form parameters hold at most one entry: ApiClient.keySuffix under
 * "key", added only while ApiClient.useToken is true. Otherwise getParams returns an empty map, so
 * no form fields are sent.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class KeyedStringRequest extends StringRequest {
    public KeyedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public KeyedStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        HashMap<String, String> map = new HashMap<>();

        if (ApiClient.useToken) {
            map.put("key", ApiClient.keySuffix);
        }
        return map;
    }
}
