/*
 * Relays the city response to an ApiClient.ResultCallback as text. An empty body is forwarded
 * untouched and skips decoding. Any other body goes through api.decodeDeviceFirst rather than
 * decodeTokenFirst before it reaches callback.onSuccess. Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class CityListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final ApiClient.ResultCallback callback;
    final Context context;


    CityListener(ApiClient api, ApiClient.ResultCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }


    @Override
    public void onSuccess(String result) {
        if(result.equals("")) {
            callback.onSuccess(result);
            DebugLog.d("getCityForVolley:" + result);
        }else{
            String str = api.decodeDeviceFirst(context, result);
            DebugLog.d("getCityForVolley:" + str);
            callback.onSuccess(str);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
