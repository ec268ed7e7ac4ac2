/*
 * Submits a withdrawal with the user's pay password and passes the server's reply text to the
 * order activity. It serves as an ApiClient.ParamCallback. getParams supplies the request body:
 * username, bank card id, amount and the encoded password, joined into one query string and
 * encrypted into a single param field. onSuccess posts the reply message to activity.resultHandler
 * with what 1. onError closes the loader and shows the error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley回调类：提交提现请求（携带支付密码）
 */
class ExtractMessageCallback implements ApiClient.ParamCallback {
    final ExtractOrderActivity activity;
    /**
     * Raw pay password as typed; getParams sends it only after PasswordEncoder.encode.
     */
    final String payPassword;

    ExtractMessageCallback(ExtractOrderActivity activity, String payPassword) {
        this.activity = activity;
        this.payPassword = payPassword;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        DebugLog.d("getExtractForVolley: return ok==" + s1);
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(s1));
        try {
            reader.beginObject();
            String nextName = reader.nextName();
            // Only the first member is read. When it is not named message, no Message is posted
            // and the handler never sees this reply.
            if (nextName.equals("message")) {
                msg.obj = reader.nextString();
                // what 1 marks the submission result, apart from the what 0 info reply that
                // ExtractOrderCallback posts to the same handler.
                msg.what = 1;
                activity.resultHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // For example, username u1, card id 7 and money 100 give
        // username=u1&cid=7&money=100&type=withdraw&paypwd= followed by the encoded password.
        String str = "username=" + AppPrefs.getSavedUser(activity).getUsername() +
                "&cid=" + activity.bankData.getId() +
                "&money=" + activity.money +
                "&type=withdraw&paypwd=" +
                PasswordEncoder.encode(payPassword);
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, str));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loader.dismiss();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}
