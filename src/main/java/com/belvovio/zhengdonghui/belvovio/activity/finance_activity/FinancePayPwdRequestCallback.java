/*
 * Sends the request that sets the user's pay password and passes the server's reply text to the
 * activity's passwordSetHandler. ApiClient asks getParams for the form body, which carries the
 * encrypted request. The first field of the response becomes the handler message, but only when it
 * is named message.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class FinancePayPwdRequestCallback implements ApiClient.ParamCallback {
    final FinanceFengActivity activity;

    FinancePayPwdRequestCallback(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        DebugLog.debug("getPayPwdResultForVolley: return ok==" + str);
        Message message = Message.obtain();
        JsonReader jsonReader = new JsonReader(new StringReader(str));
        try {
            jsonReader.beginObject();
            String nextName = jsonReader.nextName();
            // If the first field is not message, nothing is posted and the handler never learns of
            // the reply.
            if (nextName.equals("message")) {
                message.obj = jsonReader.nextString();
                activity.passwordSetHandler.sendMessage(message);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Builds a query-style string from the saved username, ctl=pay, the encoded
        // firstPayPassword and an empty oldpassword. firstPayPassword must be set on the activity
        // before the request is sent.
        String secondStr = "username=" + user.getUsername() + "&ctl=pay&password=" + PasswordEncoder
                .encode(activity.firstPayPassword) + "&oldpassword=";
        Map<String, String> PayPwdparams = new HashMap<>();
        // The whole string is encrypted with the token keys and sent as a single "param" field.
        // FinanceTokenRequestCallback uses encryptParam instead.
        PayPwdparams.put("param", ApiClient.encryptWithTokenKeys(activity, secondStr));
        return PayPwdparams;
    }

    @Override
    public void onError(VolleyError error) {
        // This error path calls stopLoading, where the detail and bank-card callbacks call
        // dismissLoading.
        activity.loadingHelper.stopLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
