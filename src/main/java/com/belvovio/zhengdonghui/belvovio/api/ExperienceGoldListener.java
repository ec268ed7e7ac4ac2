/*
 * Delivers experience-gold responses to an ApiCallback as Experience_Gold objects parsed by Gson,
 * with debug output of the raw body and of whether the parsed code field came back null.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Experience_Gold;

import java.util.Map;

class ExperienceGoldListener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ExperienceGoldListener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Logged before the empty check, so empty replies are recorded too.
        DebugLog.d("getExperienceGoldResultForVolley:" + result);
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            Experience_Gold resultMsg = gson.fromJson(result,
                    Experience_Gold.class);
            // Reports whether the JSON carried a code value that Gson could map onto the bean.
            DebugLog.print("JUST after GSON code null:" + (resultMsg.getCode()== null));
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
