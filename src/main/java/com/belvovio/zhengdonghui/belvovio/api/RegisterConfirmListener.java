/*
 * Turns the register confirmation response into a RegisterCofirmBean for an
 * ApiClient.ParamCallback, which also supplies the request parameters through getParams. A
 * non-empty body is decoded with api.decodeDeviceFirst, parsed with Gson and delivered to
 * callback.onSuccess. Volley errors are forwarded to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.RegisterCofirmBean;

import java.util.Map;

class RegisterConfirmListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final ApiClient.ParamCallback callback;
    final Context context;

    RegisterConfirmListener(ApiClient api, ApiClient.ParamCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }


    @Override
    public void onSuccess(String result) {
        if (result.equals("")) {
            // An empty body skips decoding and parsing and reaches the callback as the empty
            // String, so the callback sees either a String or a RegisterCofirmBean.
            callback.onSuccess(result);
            DebugLog.d("getRegisterCofirmResultForVolley:" + result);
        } else {
            String str = api.decodeDeviceFirst(context, result);
            DebugLog.d("getRegisterCofirmResultForVolley:" + str);

            Gson gson = new Gson();
            RegisterCofirmBean registerCofirmResult = gson.fromJson(str, RegisterCofirmBean.class);
            callback.onSuccess(registerCofirmResult);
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
