/*
 * Relays one HTTP exchange to an ApiCallback, parsing any non-empty reply with Gson into
 * ActiveInvestCheckoutResult and handing empty replies on as a null success.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveInvestCheckoutResult;

import java.util.Map;

class ActiveInvestCheckoutListener implements HttpRequester.ResponseListener {
    final ApiService request;
    final ApiService.ApiCallback callback;

    ActiveInvestCheckoutListener(ApiService request, ApiService.ApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (result.equals("")) {
            callback.onSuccess(null);
        } else {
            Gson gson = new Gson();
            // A body that is not valid JSON for this type makes Gson throw here, and that
            // exception leaves onSuccess instead of reaching callback.onError.
            ActiveInvestCheckoutResult resultMsg = gson.fromJson(result,
                    ActiveInvestCheckoutResult.class);
            callback.onSuccess(resultMsg);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // The requester's parameters are whatever the callback returns from getHeaders.
        return callback.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
