/*
 * Request callback that sets the pay password for MonthRoseActivity. getParams builds the request
 * body from the saved username and activity.firstPassword, which PasswordEncoder encodes;
 * ApiClient.encryptWithTokenKeys then encrypts the whole string into one "param" field. onSuccess
 * streams the reply and passes its "message" string to passwordSetHandler. onError dismisses the
 * loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class PayPasswordCallback implements ApiClient.ParamCallback {
    final MonthRoseActivity activity;

    PayPasswordCallback(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        DebugLog.d("getPayPwdResultForVolley: return ok==" + result);
        Message message = Message.obtain();
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(new StringReader(result));
        try {
            jsonReader.beginObject();
            // Only a first key named "message" is forwarded. No message code is set, so
            // passwordSetHandler sees the default 0.
            if (jsonReader.nextName().equals("message")) {
                String messageValue = jsonReader.nextString();
                message.obj = messageValue;
                activity.passwordSetHandler.sendMessage(message);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public Map<String, String> getParams() {
        // Needs a saved user. getParams runs when the request is built, so activity.firstPassword
        // must already hold the entered password.
        User user = AppPrefs.getSavedUser(activity);
        String mUsername = user.getUsername();
        String encPass = PasswordEncoder.encode(activity.firstPassword);
        // ctl=pay and an empty oldpassword are fixed parts of the joined string.
        String param = "username=" + mUsername + "&ctl=pay&password=" + encPass + "&oldpassword=";
        Map<String, String> map = new HashMap<>();
        // The whole joined string is encrypted, not each value, and sent under the single key
        // "param".
        String encryptedParam = ApiClient.encryptWithTokenKeys(activity, param);
        map.put("param", encryptedParam);
        return map;
    }
    @Override
    public void onError(VolleyError error) {
        // This callback only dismisses the dialog; it does not call stopLoading as the other
        // callbacks in this package do.
        activity.loadingHelper.dismissDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
