/*
 * Turns the raw text of the coupon response into a CouponResult via Gson and relays it to the
 * caller's ApiCallback, while errors pass through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.CouponResult;

import java.util.Map;

/**
 * 优惠券
 * */
class CouponListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    CouponListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            CouponResult result = new Gson().fromJson(response, CouponResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The request's parameters are whatever headers map the callback supplies, and this listener
     * adds nothing of its own.
     */
    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
