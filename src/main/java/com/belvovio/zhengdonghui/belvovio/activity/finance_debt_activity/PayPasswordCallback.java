/*
 * Submits a new payment password and relays the server's reply. getParams encrypts the username,
 * the encoded activity.firstPassword and an empty oldpassword. onSuccess walks the JSON reply and
 * posts its "message" value to passwordSetHandler. onError dismisses the dialog and shows the
 * error. activity.firstPassword must be set before the request is sent, because getParams reads it
 * then.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码回调
 */
class PayPasswordCallback implements ApiClient.ParamCallback {
    final FinanceDebtActivity activity;

    PayPasswordCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    /**
     * 这里主要用于判断是设置支付密码，所以直接解析json字符串即可
     */
    @Override
    public void onSuccess(Object result) {
        String info = (String) result;
        DebugLog.d("getPayPwdResultForVolley: return ok==" + info);


        String message_info = "";
        Message msg = Message.obtain();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(info));
        // Unless the object has a "message" field, passwordSetHandler receives
        // nothing and the user sees no response.
        try {
            reader.beginObject();
            // Every field is visited, and non-message values are skipped so the reader stays on
            // the next name. If "message" appears more than once, the last value is kept.
            while (reader.hasNext()) {
                String tagName = reader.nextName();

                if (tagName.equals("message")) {
                    message_info = reader.nextString();
                    msg.obj = message_info;
                } else {
                    reader.skipValue();
                }
            }
            if (msg.obj != null) {
                activity.passwordSetHandler.sendMessage(msg);
            }

            reader.endObject();
            reader.close();

        } catch (IOException e) {
            // A read error inside the loop happens before sendMessage, so in that case nothing
            // reaches passwordSetHandler.
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // The password goes through PasswordEncoder before it is placed in the string, and
        // oldpassword is sent empty.
        String check = "username=" + user.getUsername() + "&ctl=pay&password=" + PasswordEncoder.encode(activity.firstPassword) + "&oldpassword=";
        Map<String, String> params = new HashMap<String, String>();
        // The string is encrypted with ApiClient.encryptWithTokenKeys, not with encryptParam as in
        // DebtTokenCallback.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, check));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Only the dialog is dismissed here; the loading indicator is left as it is.
        activity.loadingHelper.dismissDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
