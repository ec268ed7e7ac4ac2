/*
 * Turns the account response into a NewAccountBean for an ApiClient.ResultCallback. A non-empty
 * body goes through api.decodeTokenFirst, is logged, parsed with Gson and handed to
 * callback.onSuccess. An empty body only reaches the log above it and no callback runs. Volley
 * errors go straight to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;

class AccountListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final Context context;
    final ApiClient.ResultCallback callback;

    AccountListener(ApiClient api, Context context, ApiClient.ResultCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;

    }
    @Override
    public void onSuccess(String result) {
        Log.i("tag", "resulr==" + result);
        if (!result.equals("")) {
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getAccountForVolley:" + str);
            Log.i("tag", "getAccountForVolley==" + str.length());
            Gson gson = new Gson();
            // Gson fills NewAccountBean from the decoded JSON text; malformed JSON throws out of
            // onSuccess before the callback is reached.
            NewAccountBean accountBean = gson.fromJson(str, NewAccountBean.class);
            callback.onSuccess(accountBean);

        }

    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
