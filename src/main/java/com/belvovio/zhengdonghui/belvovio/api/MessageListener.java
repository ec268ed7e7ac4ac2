/*
 * Parses the message list response into MessagesData for an ApiClient.ParamCallback, and that
 * callback also provides the request parameters. A non-empty body is decoded with
 * api.decodeTokenFirst, parsed with Gson and delivered to callback.onSuccess. An empty body is
 * dropped without any callback. Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;

import java.util.Map;

class MessageListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final ApiClient.ParamCallback callback;
    final Context context;
    MessageListener( ApiClient api, Context context, ApiClient.ParamCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;

    }
    @Override
    public void onSuccess(String result) {

        if (!result.equals("")) {
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getMessageForVolley:" + str);
            Gson gson = new Gson();
            // Gson builds MessagesData from the decoded JSON; malformed JSON throws out of
            // onSuccess before the callback runs.
            MessagesData messagesData = gson.fromJson( str, MessagesData.class);
            callback.onSuccess(messagesData);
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
