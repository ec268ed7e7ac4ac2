/*
 * Parses the bank-card check response and forwards the bank_card_status value to the activity's
 * accountToolHandler with what set to 1. Only the first field of the JSON object is examined. On a
 * network failure it closes the loading indicator and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;

class FinanceBankCardCheckCallback implements ApiClient.ResultCallback {
    final FinanceFengActivity activity;

    FinanceBankCardCheckCallback(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        DebugLog.debug("getCheckResultForVolley: return ok==" + str);
        Message message = Message.obtain();
        JsonReader jsonReader = new JsonReader(new StringReader(str));
        try {
            jsonReader.beginObject();
            String nextName = jsonReader.nextName();
            // Only the first name in the object is checked. If the server puts another field
            // first, no message is sent and the handler never sees a status.
            if (nextName.equals("bank_card_status")) {
                message.obj = jsonReader.nextString();
                // what 1 keeps this status apart from the what 0 account-tools result, which
                // shares accountToolHandler.
                message.what = 1;
                activity.accountToolHandler.sendMessage(message);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
