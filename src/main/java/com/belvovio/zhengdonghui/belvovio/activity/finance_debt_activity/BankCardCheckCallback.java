/*
 * Reads the bank-card check reply with a streaming JSON reader. When the first field is
 * "bank_card_status", its string value is posted to accountHandler with what 1. Any other first
 * field sends no message, and a read error is printed and dropped. On a network error only the
 * loading indicator is dismissed; no dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;

/**
 * 查验银行卡回调
 */
class BankCardCheckCallback implements ApiClient.ResultCallback {
    final FinanceDebtActivity activity;

    BankCardCheckCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String info = (String) result;
        DebugLog.d("getCheckResultForVolley: return ok==" + info);
        Message msg = Message.obtain();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(info));
        try {
            reader.beginObject();
            // Only the first field name is inspected, so a status that comes later in the object
            // is never sent.
            String tagName = reader.nextName();
            if (tagName.equals("bank_card_status")) {
                String status = reader.nextString();
                msg.obj = status;
                // what 1 marks obj as a status String rather than the account bean that arrives
                // with what 0.
                msg.what = 1;
                activity.accountHandler.sendMessage(msg);
            }

            reader.endObject();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
    }
}
