/*
 * Handles the reply that feeds detailHandler for EggBabyRecordActivity: the body is parsed into
 * MyDebtDetail_Data, and a failure dismisses the dialog, ends the pull-to-refresh and shows the
 * error. It differs from EggBabyRecordDetailAltCallback in the receiving handler and in leaving
 * page untouched.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebtDetail_Data;

class EggBabyRecordDetailCallback implements ResultCallback {

    final EggBabyRecordActivity activity;

    EggBabyRecordDetailCallback(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        String response = (String) responseObj;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getInvestForVolley: return ok==" + response);
        MyDebtDetail_Data result = gson.fromJson(response, MyDebtDetail_Data.class);
        Message message = Message.obtain();
        message.obj = result;
        activity.detailHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismiss();
        // Ending the refresh here keeps the pull-to-refresh view from staying in its loading state
        // after a failed request.
        activity.refreshableView.finishRefreshing();

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}
