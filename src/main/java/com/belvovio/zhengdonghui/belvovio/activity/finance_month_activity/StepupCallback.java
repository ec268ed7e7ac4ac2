/*
 * Handles the product detail reply for MonthRoseActivity. On success it parses the JSON text with
 * Gson into a NewStepupBean and sends it to stepupHandler. On error it stops loading and shows the
 * error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewStepupBean;

class StepupCallback implements ApiClient.ResultCallback {
    final MonthRoseActivity activity;

    StepupCallback(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object object) {
        String resultJson = (String) object;
        Gson gson = new Gson();
        DebugLog.d("getFinanceDetailForVolley: return ok==" + resultJson);
        NewStepupBean _stepupBean = gson.fromJson(resultJson, NewStepupBean.class);
        Message message = Message.obtain();
        message.obj = _stepupBean;
        // stepupHandler is separate from accountHandler, so no message code is needed and it keeps
        // the default 0.
        activity.stepupHandler.sendMessage(message);
    }
    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.stopLoading();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
