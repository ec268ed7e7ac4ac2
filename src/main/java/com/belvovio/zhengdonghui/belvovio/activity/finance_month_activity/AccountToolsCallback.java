/*
 * Handles the account-tools reply for MonthRoseActivity. On success it parses the JSON text with
 * Gson into a NewAccountToolBean and sends it to the activity's accountHandler with message code
 * 0. On error it stops the loading indicator and shows a readable error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class AccountToolsCallback implements ApiClient.ResultCallback {
    final MonthRoseActivity activity;

    AccountToolsCallback(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The payload is cast to String, so the request must deliver the raw response body as
        // text.
        String resultJson = (String) object;
        Gson gson = new Gson();
        DebugLog.d("getAccountToolsForVolley: return ok==" + resultJson);
        NewAccountToolBean accountToolsBean = gson.fromJson(resultJson, NewAccountToolBean.class);
        Message message = Message.obtain();
        message.obj = accountToolsBean;
        // Code 0 marks this bean. CheckResultCallback sends code 1 to the same accountHandler, so
        // the handler tells the two replies apart by this value.
        message.what = 0;
        activity.accountHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.stopLoading();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);

    }
}
