/*
 * Relays the check reply: logs it, turns non-empty JSON into ExtractResult with Gson for the
 * ApiCallback, and reports an empty body as a null success.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;

import java.util.Map;

//提现校验
class ExtractCheckListener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ExtractCheckListener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // The prefix distinguishes this log line from ExtractListener2's, which shares the tag and
        // the result class.
        Log.i("tag", "提现校验"+"result="+result);
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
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
