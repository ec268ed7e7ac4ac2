/*
 * Sits between the HTTP layer and an ApiClient.MapResultListener. It returns that listener's
 * parameters for the request, decodes a non-empty reply with decodeDeviceFirst and parses it into
 * a NewArticleBean for delivery, and forwards errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewArticleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章的 callback
 */
class GetNewArticleCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient                   api;
    final Context                     context;

    GetNewArticleCallback(ApiClient api,Context context, ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        // An empty reply produces no callback. A non-empty reply is decoded, logged, and turned
        // into a NewArticleBean object that is passed to onSuccess instead of the text.
        if(!result.equals("")){
            String getLoginForVolley=api.decodeDeviceFirst(context,result);
            DebugLog.d("getLoginForVolley:"+getLoginForVolley);
            Gson gson = new Gson();
            // Gson's fromJson throws a JsonSyntaxException when the decoded text is not valid
            // JSON. In that case the listener receives neither onSuccess nor onError.
            NewArticleBean login = gson.fromJson(getLoginForVolley, NewArticleBean.class);
            callback.onSuccess(login);
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map=new HashMap<>();
        map= callback.getParams();
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
