/*
 * Turns the SMS response into a SendSms object for an ApiClient.ParamCallback, and the same
 * callback supplies the request parameters via getParams. A non-empty body is decoded with
 * api.decodeDeviceFirst, then parsed with Gson and delivered to callback.onSuccess. Volley errors
 * go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;

import java.util.Map;

class SmsListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final ApiClient.ParamCallback callback;
    final Context context;
    SmsListener(ApiClient api, ApiClient.ParamCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }
    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            // For an empty body the callback gets the empty String instead of a SendSms, and
            // decoding is skipped.
            callback.onSuccess(result);
            DebugLog.d("getSmsForVolley:" + result);
        }else{
            String str = api.decodeDeviceFirst(context, result);
            DebugLog.d("getSmsForVolley:" + str);
            Gson gson = new Gson();
            SendSms sendSms = gson.fromJson(str, SendSms.class);
            callback.onSuccess(sendSms);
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
