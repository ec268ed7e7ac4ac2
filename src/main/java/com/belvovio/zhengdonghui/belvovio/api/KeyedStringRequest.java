package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.AuthFailureError;
import com.android.volley.m;
import com.android.volley.toolbox.z;

import java.util.HashMap;
import java.util.Map;

public class KeyedStringRequest extends z {
    public KeyedStringRequest(int method, String url, m.b<String> listener, m.a errorListener) {
        super(method, url, listener, errorListener);
    }

    public KeyedStringRequest(String url, m.b<String> listener, m.a errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Builds a new map on every call. It holds "key" mapped to ApiClient.keySuffix only while
     * ApiClient.useToken is true; otherwise it is empty.
     */
    @Override
    public Map<String, String> j() throws AuthFailureError {

        HashMap<String, String> map = new HashMap<>();

        if (ApiClient.useToken) {
            map.put("key", ApiClient.keySuffix);
        }
        return map;
    }
}
