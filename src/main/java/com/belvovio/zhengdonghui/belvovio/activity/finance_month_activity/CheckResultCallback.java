/*
 * Handles the bank-card check reply for MonthRoseActivity. On success it streams the JSON with
 * Gson's JsonReader and forwards the "bank_card_status" string to accountHandler with code 1. On
 * error it stops loading and shows the error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;

class CheckResultCallback implements ApiClient.ResultCallback {
    final MonthRoseActivity activity;

    CheckResultCallback(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        DebugLog.d("getCheckResultForVolley: return ok==" + result);
        Message message = Message.obtain();
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(new StringReader(result));

        try {
            jsonReader.beginObject();
            // Only the first name in the object is checked. If the reply starts with any other
            // key, no message is sent and the handler never learns of this reply.
            if (jsonReader.nextName().equals("bank_card_status")) {
                String mBankStatus = jsonReader.nextString();
                message.obj = mBankStatus;
                // Code 1 keeps this status string apart from the account-tools bean that
                // AccountToolsCallback sends with code 0.
                message.what = 1;
                activity.accountHandler.sendMessage(message);
            }

            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.stopLoading();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
