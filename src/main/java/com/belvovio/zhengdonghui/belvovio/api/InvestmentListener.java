/*
 * Turns the investment response into a NewInvestmentBean for an ApiClient.ResultCallback. Other
 * bodies go through api.decodeDeviceFirst and Gson. Volley errors are forwarded to
 * callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestmentBean;

class InvestmentListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final ApiClient.ResultCallback callback;
    final Context context;

    InvestmentListener(ApiClient api, ApiClient.ResultCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            // For an empty body, callback.onSuccess receives the empty String, whereas every other
            // body delivers a NewInvestmentBean.
            callback.onSuccess(result);
            DebugLog.d("getInvestmentForVolley:" + result);
        }else{
            String str = api.decodeDeviceFirst(context, result);
            DebugLog.d("getInvestmentForVolley:" + str);
            Gson gson = new Gson();
            NewInvestmentBean investment = gson.fromJson(str, NewInvestmentBean.class);
            callback.onSuccess(investment);
        }

    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
