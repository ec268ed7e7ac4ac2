/*
 * Submits the user's ID card number and real name for verification on behalf of
 * IdentificationActivity. getParams builds the request body from the saved username and the
 * activity's idCard and realName fields, encrypted with the token keys. On success the JSON reply
 * is read and its message text is posted to identityHandler. On failure the loading indicator is
 * dismissed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class IdentificationVerifyCallback implements ApiClient.ParamCallback {
    final IdentificationActivity activity;

    IdentificationVerifyCallback(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String json = (String) response;
        DebugLog.d("getIdcardForVolley: return ok==" + json);
        Message message = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            // Only the first field of the response object is inspected
            reader.beginObject();
            // When the first name is anything other than message, no Message is sent, so
            // identityHandler never hears about the reply.
            if (reader.nextName().equals("message")) {
                message.obj = reader.nextString();
                activity.identityHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        String sourceParams = "username=" + AppPrefs.getSavedUser(activity).getUsername()
                + "&idcard=" + activity.idCard
                + "&realname=" + activity.realName;
        Log.i("tag", "params==" + sourceParams);
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, sourceParams));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
