/*
 * Sends a new pay password for the logged-in user and posts the server's reply text to
 * passwordSetHandler. getParams builds the body from the username, ctl=pay, the encoded
 * firstPassword and an empty oldpassword. It then encrypts that string with the token keys into
 * one param field. onSuccess reads only the first member of the reply. onError dismisses the
 * loading dialog before showing the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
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

/**
 * Volley回调类：取得设置支付密码的结果
 */
class PayPwdCallback implements ApiClient.ParamCallback {
    final FinanceTransferActivity activity;

    PayPwdCallback(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        DebugLog.d("getPayPwdResultForVolley: return ok==" + s1);
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(s1));
        try {
            reader.beginObject();
            String nextName = reader.nextName();
            // Only a first member named message posts anything. Any other reply shape, or an
            // IOException, leaves the handler without a message.
            if (nextName.equals("message")) {
                msg.obj = reader.nextString();
                // what is not set, so the handler sees 0, the value Message.obtain starts with.
                activity.passwordSetHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // activity.firstPassword is read only when getParams runs, so it must be set by then.
        // oldpassword is sent empty.
        String str = "username=" + AppPrefs.getSavedUser(activity).getUsername() +
                "&ctl=pay&password=" +
                PasswordEncoder.encode(activity.firstPassword) +
                "&oldpassword=";
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, str));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}
