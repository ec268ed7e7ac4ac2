/*
 * Turns the assess response into a NewAssessBean for an ApiClient.ResultCallback. A non-empty body
 * is passed through api.decodeTokenFirst and then parsed with Gson before it goes to
 * callback.onSuccess. Volley errors are forwarded unchanged to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAssessBean;

class AssessListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final Context context;
    final ApiClient.ResultCallback callback;


    AssessListener(ApiClient api, Context context, ApiClient.ResultCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;

    }
    @Override
    public void onSuccess(String result) {
        if(!result.equals("")) {
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getAssessForVolley:" + str);
            Gson gson = new Gson();
            NewAssessBean assessBean = gson.fromJson(str, NewAssessBean.class);
            callback.onSuccess(assessBean);
        }else{
            DebugLog.d("getAssessForVolley:" + result);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }

}
