/*
 * Logs each storage-record reply under tag "tag", then hands the ApiCallback either null for an
 * empty body or a StorageRecordResult parsed by Gson; errors and parameters go straight through.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;

import java.util.Map;

class StorageRecordListener2 implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    StorageRecordListener2(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Logging precedes the empty check, so every reply, empty or not, is written to logcat in
        // full.
        Log.i("tag", "result="+result);
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            StorageRecordResult resultMsg = gson.fromJson(result,
                    StorageRecordResult.class);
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
