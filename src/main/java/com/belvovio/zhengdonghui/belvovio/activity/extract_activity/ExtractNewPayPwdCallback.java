/*
 * Sends the new payment password held by the activity and forwards the server's message text to
 * pwdSetHandler. getParams reads activity.firstPassword, so that field must be filled before the
 * request runs. onSuccess streams the JSON reply with JsonReader instead of binding it to a class.
 * onError closes the progress dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置并设置支付密码;
 */
class ExtractNewPayPwdCallback implements ApiClient.ParamCallback {
    final ExtractNewActivity activity;
    ExtractNewPayPwdCallback(ExtractNewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Reads the keys of the JSON object. The string of the "message" key goes to pwdSetHandler;
     * other keys are skipped, and IOException is only printed.
     */
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        DebugLog.d("getPayPwdResultForVolley: return ok==" + response);
        // One Message is obtained before parsing and is sent only when a message key is found; if
        // the reply has no such key, nothing reaches pwdSetHandler.
        Message msg = Message.obtain();
        JsonReader jsonReader = new JsonReader(new StringReader(response));
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("message")) {
                    String value = jsonReader.nextString();
                    msg.obj = value;
                    activity.pwdSetHandler.sendMessage(msg);
                } else {
                    // Values under other keys are skipped whole, so nested objects or arrays there
                    // do not break the loop.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // The new password passes through PasswordEncoder and oldpassword is sent empty. The whole
        // query string goes through ApiClient.encryptWithTokenKeys into a single "param" entry.
        String param = "username="+AppPrefs.getSavedUser(activity).getUsername()+"&ctl=pay&password="+
                PasswordEncoder.encode(activity.firstPassword)+
                "&oldpassword=";
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity,param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}
