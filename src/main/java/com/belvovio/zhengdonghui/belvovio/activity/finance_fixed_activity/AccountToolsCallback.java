/*
 * Handles the reply to the account-tools request. On success the JSON string is parsed with Gson
 * into a NewAccountToolBean and posted to the activity's dataHandler with what 0, so the result is
 * handled on that handler's thread. On failure the loading indicator is closed and an error dialog
 * is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class AccountToolsCallback implements ApiClient.ResultCallback {

    final FinanceFixedActivity activity;

    AccountToolsCallback(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;

        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getAccountToolsForVolley: return ok==" + result);
        NewAccountToolBean newAccountTool = gson.fromJson(result, NewAccountToolBean.class);
        // Message.obtain reuses a pooled message. What 0 tells dataHandler this is the
        // account-tools result, while the bank-card check posts what 1 to the same handler.
        Message message = Message.obtain();
        message.obj = newAccountTool;
        message.what = 0;
        activity.dataHandler.sendMessage(message);
    }

    @Override
    public void onError(final VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
