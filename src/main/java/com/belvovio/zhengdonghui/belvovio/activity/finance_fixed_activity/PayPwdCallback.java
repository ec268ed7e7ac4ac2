/*
 * Submits the new pay password and handles the reply. Volley calls getParams to build the request
 * body and then calls either onSuccess or onError. When the first field of a successful reply is
 * message, that text is posted to pwdSetHandler. On failure the loading indicator is closed and an
 * error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class PayPwdCallback implements ApiClient.ParamCallback {

    final FinanceFixedActivity activity;

    PayPwdCallback(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.d("getPayPwdResultForVolley: return ok==" + result);

        Message message = Message.obtain();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(result));
        try {
            reader.beginObject();
            // only the first field of the response object is inspected
            String name = reader.nextName();
            if (name.equals("message")) {
                message.obj = reader.nextString();
                // The text is sent with what 0. Nothing is sent when the first field has any other
                // name.
                activity.pwdSetHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Map<String, String> getParams() {
        // activity.payPassword must be set before the request runs. It is passed through
        // PasswordEncoder, and oldpassword is sent empty.
        String oldParams = "username=" + AppPrefs.getSavedUser(activity).getUsername() + "&ctl=pay" + "&password=" + PasswordEncoder.encode(activity.payPassword) + "&oldpassword=";
        Map<String, String> paramsMap = new HashMap<>();
        // The whole query string is encrypted with the token keys and sent as the single param
        // field.
        paramsMap.put("param", ApiClient.encryptWithTokenKeys(activity, oldParams));
        return paramsMap;
    }

    @Override
    public void onError(final VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
