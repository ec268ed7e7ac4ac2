/*
 * Parses the notice response into a NoticeMsgBean for an ApiClient.ParamCallback, which also
 * supplies the request parameters via getParams. A non-empty body is decoded with
 * api.decodeDeviceFirst, parsed with Gson and delivered to callback.onSuccess. An empty body
 * produces no callback, and Volley errors are forwarded to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NoticeMsgBean;

import java.util.Map;

class NoticeListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final Context context;
    final ApiClient.ParamCallback callback;

    NoticeListener(ApiClient api, Context context, ApiClient.ParamCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;

    }
    @Override
    public void onSuccess(String result) {

        if (!result.equals("")) {
            String str = api.decodeDeviceFirst(context,result);
            DebugLog.d("getNoticeForVolley:"+str);
            Gson gson = new Gson();
            // A malformed decoded body makes Gson throw here, so callback.onSuccess is then never
            // reached.
            NoticeMsgBean msgBean = gson.fromJson(str, NoticeMsgBean.class);
            callback.onSuccess(msgBean);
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
