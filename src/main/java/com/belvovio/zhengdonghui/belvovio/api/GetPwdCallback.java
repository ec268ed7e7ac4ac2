/*
 * Implements HeaderRequestListener for an ApiClient.MapResultListener. It decodes a non-empty
 * reply with decodeTokenFirst and the stored context, and it relays errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

//修改密码
class GetPwdCallback implements HttpRequester.HeaderRequestListener {
    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetPwdCallback(ApiClient api, Context context, ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        String getPwdForVolley;
        // An empty reply is not delivered, so for it the listener sees neither onSuccess nor
        // onError. A null reply throws on this check.
        if (!result.equals("")) {

            getPwdForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getPwdForVolley:" + getPwdForVolley);
            callback.onSuccess(getPwdForVolley);
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map = callback.getParams();
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
