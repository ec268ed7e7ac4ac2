/*
 * Reads the bank card binding status for the transfer screen and posts it to accountHandler with
 * what 1. AccountToolsCallback posts its account tool data to the same handler with what 0. The
 * reply is streamed with JsonReader and only its first member is looked at. Errors stop the
 * loading dialog and show the message.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;

/**
 * Volley回调类：获取绑定银行卡的验证结果
 */
class CheckResultCallback implements ApiClient.ResultCallback {
    final FinanceTransferActivity activity;

    CheckResultCallback(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        DebugLog.d("getCheckResultForVolley: return ok==" + s1);

        Message msg = Message.obtain();

        JsonReader reader = new JsonReader(new StringReader(s1));
        try {
            reader.beginObject();
            String nextName = reader.nextName();
            // If the first member is not bank_card_status, nothing is posted. An IOException from
            // the reader is only printed, so no message follows in that case either.
            if (nextName.equals("bank_card_status")) {

                // nextString also accepts a numeric value and returns it as text, so the handler
                // receives a String here.
                msg.obj = reader.nextString();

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
        activity.loadingDialog.stopLoading();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}
