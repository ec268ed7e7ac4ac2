/*
 * Works as a HeaderRequestListener. Request parameters come from the same listener that receives
 * the decoded result, and errors reach that listener as received.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Header request listener that runs a non-empty response through api.decodeDeviceFirst and hands the output
 * to the map-result callback.
 */
class GetLoginPwdCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetLoginPwdCallback(ApiClient api, Context context, ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    /**
     * The listener is called only when resultJson is non-empty. An empty reply ends here with no
     * notification, and a null one throws on equals.
     */
    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        String getLoginPwdForVolley;
        if (!result.equals("")) {

            // The stored context is passed to decodeDeviceFirst, so the context given to the
            // constructor must still be usable when the reply arrives.
            getLoginPwdForVolley = api.decodeDeviceFirst(context, result);
            DebugLog.d("getLoginPwdForVolley:" + getLoginPwdForVolley);
            callback.onSuccess(getLoginPwdForVolley);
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
