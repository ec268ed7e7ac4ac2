/*
 * Parses the message detail response into a Message for an ApiClient.ParamCallback, which also
 * supplies the request parameters through getParams. A non-empty body passes through
 * api.decodeTokenFirst and Gson before callback.onSuccess. An empty body produces no callback, and
 * Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.Message;

import java.util.Map;

class MessageDetailListener implements HttpRequester.ParamsStringCallback{

    final ApiClient api;
    final Context context;
    final ApiClient.ParamCallback callback;

    MessageDetailListener(ApiClient api, Context context, ApiClient.ParamCallback callback) {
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
            // Gson fills Message from the decoded JSON; malformed JSON throws before the callback
            // is reached.
            Message messagesData = gson.fromJson( str, Message.class);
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
