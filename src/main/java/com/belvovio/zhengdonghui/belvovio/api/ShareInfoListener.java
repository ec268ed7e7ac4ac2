/*
 * Turns share-info responses into ShareInfoResult objects via Gson for an ApiCallback, reporting
 * an empty body as a null success and forwarding Volley errors without change.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfoResult;

import java.util.Map;

class ShareInfoListener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ShareInfoListener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // An empty string is not parsed at all; the callback receives null and must check for it.
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            ShareInfoResult resultMsg = gson.fromJson(result,
                    ShareInfoResult.class);
            callback.onSuccess(resultMsg);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Parameters come from the callback's getHeaders.
        return callback.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
