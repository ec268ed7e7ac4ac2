/*
 * Feeds Index2 data to an ApiCallback: non-empty response text is deserialized by Gson, empty text
 * is delivered as null, and errors and the parameter map are relayed to and from the callback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index2;

import java.util.Map;

class Index2Listener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    Index2Listener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Callers must null-check the result before reading any Index2 field.
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            Index2 resultMsg = gson.fromJson(result,
                    Index2.class);
            callback.onSuccess(resultMsg);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return callback.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
