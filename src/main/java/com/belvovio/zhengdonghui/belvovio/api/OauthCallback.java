/*
 * Handles the reply to an authorisation request for an ApiService callback. Errors log their
 * message and are then forwarded. Successes log only fixed markers, and then an empty string is
 * delivered as null while any other string is parsed by Gson into an Oauth object.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

class OauthCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    OauthCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        // getMessage may return null, in which case the line reads "getOauthForVolley error:null".
        DebugLog.d("getOauthForVolley error:" + volleyError.getMessage());
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The response carries credentials, so its body is not logged
        DebugLog.d("getOauthForVolley: response received");
        // Android's Log.i under the tag "tag" records only a fixed text and never the response
        // itself.
        Log.i("tag", "result received");
        // An empty reply yields onSuccess(null) and no Oauth object.
        if (s.equals("")) {
            callback.onSuccess(null);
        } else {
            final Oauth oauth = new Gson().fromJson(s, Oauth.class);
            callback.onSuccess(oauth);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap<String, String>();
        // The parameters are supplied by the callback's getHeaders.
        return callback.getHeaders();
    }
}
