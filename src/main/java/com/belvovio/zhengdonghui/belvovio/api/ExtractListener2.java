/*
 * Handles the withdrawal reply itself: the raw body is logged under tag "tag", then parsed by Gson
 * into ExtractResult for the ApiCallback, with an empty body reported as null.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;

import java.util.Map;

class ExtractListener2 implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ExtractListener2(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        Log.i("tag", "提现"+"result="+result);
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            // Shares ExtractResult with ExtractCheckListener, so callers receive the same type for
            // both the check and the withdrawal and must know which request they made.
            ExtractResult resultMsg = gson.fromJson(result,
                    ExtractResult.class);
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
