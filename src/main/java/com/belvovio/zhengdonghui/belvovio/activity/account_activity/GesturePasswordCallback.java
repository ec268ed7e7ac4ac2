/*
 * Request callback for turning the gesture lock off. getParams supplies the form body, and
 * onSuccess or onError receives the outcome. onError dismisses the activity's loading dialog and
 * shows a readable error built from the Volley failure.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Switches the gesture off (ctl=gesture, empty new password) with the pattern returned by the
 * gesture screen as the old one. The reply's "message" goes to toastHandler, which shows it.
 */
class GesturePasswordCallback implements ApiClient.ParamCallback {
    final AccountNewSettingActivity activity;
    /**
     * The raw pattern string from the gesture screen; it is only ever sent encoded, as
     * oldpassword.
     */
    final String gesturePassword;

    GesturePasswordCallback(AccountNewSettingActivity activity, String gesturePassword) {
        this.activity = activity;
        this.gesturePassword = gesturePassword;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        // Taken from the shared message pool and sent in every case, with obj left null when no
        // message was read.
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(result));
        try {
            reader.beginObject();
            // Only the first key is checked, so a "message" key in any later position is skipped
            // along with the rest.
            String name = reader.nextName();
            if (name.equals("message")) {
                msg.obj = reader.nextString();
            } else {
                reader.skipValue();
            }
            while (reader.hasNext()) {
                reader.nextName();
                reader.skipValue();
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.toastHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Example: user "u" with encoded pattern E gives
        // "username=u&ctl=gesture&password=&oldpassword=E", and the whole string is then encrypted
        // into the single "param" field.
        String param = "username=" + user.getUsername() + "&ctl=gesture&password=&oldpassword="
                + PasswordEncoder.encode(gesturePassword);
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Only the error path dismisses the progress dialog in this class.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
