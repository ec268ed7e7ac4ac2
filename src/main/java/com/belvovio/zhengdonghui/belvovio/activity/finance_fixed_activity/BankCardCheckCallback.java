/*
 * Handles the reply to the bank-card check. The JSON reply is read with a streaming JsonReader,
 * and when bank_card_status is its first field, that value is posted to dataHandler with what 1.
 * On failure the loading indicator is closed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;

class BankCardCheckCallback implements ApiClient.ResultCallback {

    final FinanceFixedActivity activity;

    BankCardCheckCallback(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.d("getCheckResultForVolley: return ok==" + result);

        Message message = Message.obtain();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(result));
        try {
            reader.beginObject();
            // only the first field of the response object is inspected
            String name = reader.nextName();
            // Any other first field leaves the message unsent, so the activity gets no bank-card
            // result from this reply.
            if (name.equals("bank_card_status")) {
                message.obj = reader.nextString();
                // What 1 marks the bank-card status for dataHandler, and the status arrives as a
                // String in obj.
                message.what = 1;
                activity.dataHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(final VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
