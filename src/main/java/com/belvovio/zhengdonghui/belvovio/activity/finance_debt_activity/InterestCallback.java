/*
 * Handles the reply to an earnings calculation request. The JSON string is parsed into an
 * AllSalary and posted to the activity's salaryHandler. On a network error the loading indicator
 * is dismissed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalary;

/**
 * 计算收益回调
 */
class InterestCallback implements ApiClient.ResultCallback {
    final FinanceDebtActivity activity;

    InterestCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AllSalary accountGainBean;
        String info = (String) result;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getInterestResultForVolley: return ok==" + info );
        // An empty reply makes Gson return null, so the message then carries a null obj.
        accountGainBean = gson.fromJson(info, AllSalary.class);
        Message msg = Message.obtain();
        msg.obj = accountGainBean;
        // No what code is set, so the message arrives with the default what of 0.
        activity.salaryHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
