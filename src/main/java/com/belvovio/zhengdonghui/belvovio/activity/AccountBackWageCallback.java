/*
 * Sends an encrypted request built from AccountBackActivity's fields and relays the reply.
 * getParams packs the username, investment id and encoded amountEdit text into a single "param"
 * form field. onSuccess reads the JSON reply and, when its first key is "message", posts that
 * string to the activity's redeemHandler. onError hides loadingHelper and shows the error text in
 * a dialog. getParams reads the activity fields when it runs, so they must be set before the
 * request goes out.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class AccountBackWageCallback implements ApiClient.ParamCallback {
    final AccountBackActivity activity;

    AccountBackWageCallback(AccountBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        DebugLog.d("getWithWageForVolley: return ok==" + s);
        Message message = Message.obtain();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(s));

        try {
            // Only the first field is read; it is forwarded when it is "message"
            reader.beginObject();
            // When the first key is anything other than "message", no Message reaches
            // redeemHandler.
            if (reader.nextName().equals("message")) {
                message.obj = reader.nextString();
                activity.redeemHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // The trimmed amountEdit text is what goes through PasswordEncoder.encode and is sent as
        // paypwd.
        String s = activity.amountEdit.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // For username "u1" and investId 7 this gives "username=u1&invest_id=7&paypwd=" plus the
        // encoded text. The whole string is then encrypted into the one "param" value.
        String s1 = "username=" + activity.username + "&invest_id=" + activity.investId + "&paypwd=" + PasswordEncoder.encode(s);
        map.put("param", ApiClient.encryptWithTokenKeys(activity, s1));
        return map;
    }

    @Override
    public void onError(VolleyError e) {
        activity.loadingHelper.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
