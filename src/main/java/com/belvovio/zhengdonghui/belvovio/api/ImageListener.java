/*
 * Relays the image response to an ApiClient.ResultCallback as a string. A non-empty body is passed
 * through api.decodeDeviceFirst and handed to callback.onSuccess unparsed. An empty body produces
 * no callback, and Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class ImageListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final Context context;
    final ApiClient.ResultCallback callback;

    ImageListener(ApiClient api, Context context, ApiClient.ResultCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;

    }
    @Override
    public void onSuccess(String result) {
        if(!result.equals("")){
            String str = api.decodeDeviceFirst(context,result);
            DebugLog.d("getImageForVolley:"+str);
            callback.onSuccess(str);
        }
    }
    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }

}
