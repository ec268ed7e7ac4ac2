/*
 * Connects a request that needs parameters to an ApiClient.MapResultListener. The listener both
 * supplies the parameters through getParams and receives the result, which is the empty string or
 * the decodeTokenFirst output, and it also receives errors.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

class GetFinanceProfitCallback implements HttpRequester.HeaderRequestListener{

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetFinanceProfitCallback(ApiClient api, ApiClient.MapResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // For an empty body the listener receives "" and no decoding happens. Otherwise the
        // decoded string is logged and then delivered, and a null body throws here.
        if(result.equals("")){
            String getFinanceProfitForVolley=result;
            callback.onSuccess(getFinanceProfitForVolley);
            DebugLog.d("getFinanceProfitForVolley:"+getFinanceProfitForVolley);
        }else{
            String getFinanceProfitForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanceProfitForVolley:"+getFinanceProfitForVolley);
            callback.onSuccess(getFinanceProfitForVolley);
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map=new HashMap<>();
        map= callback.getParams();
        return  map;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
