/*
 * Receives the experience-gold reply, logs the raw text under tag "tag", and delivers it to an
 * ApiCallback as an ExperGoldProfitBean parsed by Gson, or as null when the body is empty.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.ExperGoldProfitBean;

import java.util.Map;

/**
 * 体验金收益
 */
class ExperGoldProfitListener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ExperGoldProfitListener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // The full body is written to logcat before any check, so it appears even when parsing
        // later fails.
        Log.i("tag", "result="+result);
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            ExperGoldProfitBean resultMsg = gson.fromJson(result,
                    ExperGoldProfitBean.class);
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
