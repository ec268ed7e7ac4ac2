/*
 * Turns the share response into a NewShareBean for an ApiClient.ParamCallback, which also provides
 * the request parameters through getParams. A non-empty body passes through api.decodeDeviceFirst
 * and Gson before callback.onSuccess. Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.Map;

class ShareListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final ApiClient.ParamCallback callback;
    final Context context;
    ShareListener(ApiClient api, ApiClient.ParamCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }
    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            // The empty body is forwarded as the empty String, so the callback receives a String
            // here and a NewShareBean otherwise.
            callback.onSuccess(result);
            DebugLog.d("getShareForVolley:" + result);
        }else{

            String str = api.decodeDeviceFirst(context, result);
            DebugLog.d("getShareForVolley:" + str);
            Gson gson = new Gson();
            NewShareBean shareBean = gson.fromJson(str, NewShareBean.class);
            callback.onSuccess(shareBean);

        }
    }

    @Override
    public Map<String, String> getParams() {
        return callback.getParams();
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }

}
