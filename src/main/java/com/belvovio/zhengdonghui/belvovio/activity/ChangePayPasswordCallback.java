/*
 * Sends the change-pay-password request and relays the reply. getParams takes the old and new
 * passwords from activity fields that ChangePayPasswordSubmitClick fills, passes each through
 * PasswordEncoder.encode, and encodes the query into "param". onSuccess posts the JSON reply's
 * message text to resultHandler. onError closes the loading dialog and shows an error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.bean.User;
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

/** 密码 */
class ChangePayPasswordCallback implements ApiClient.ParamCallback {

    final ChangePayPasswordActivity activity;

    ChangePayPasswordCallback(ChangePayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        DebugLog.d("getSetPwdForVolley: return ok==" + response);
        Message message = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(response));
        try {
            reader.beginObject();
            String key = reader.nextName();
            // Only the first key is checked. For {"message":"ok"}, "ok" becomes message.obj. A
            // reply with any other first key posts nothing.
            if (key.equals("message")) {
                message.obj = reader.nextString();
                activity.resultHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissLoading();
        DialogHelper.showMessage(activity, ErrorMessages.fromError(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getUser(activity);
        String username = user.getUsername();
        // Unlike the login-password callback, this method does not read the edit views.
        // oldPassword and newPassword must already be set on the activity when the request is
        // built.
        String currentPassword = PasswordEncoder.encode(activity.oldPassword);
        String newPassword = PasswordEncoder.encode(activity.newPassword);
        // For user bob, the plain text is username=bob&ctl=pay&password=<encoded
        // new>&oldpassword=<encoded old>. ctl=pay selects the pay password.
        String param = "username=" + username + "&ctl=pay&password=" + newPassword + "&oldpassword=" + currentPassword;
        Map<String, String> data = new HashMap<>();
        String encrypted = ApiClient.encodeChangePasswordParam(activity, param);
        data.put("param", encrypted);
        return data;
    }

}
