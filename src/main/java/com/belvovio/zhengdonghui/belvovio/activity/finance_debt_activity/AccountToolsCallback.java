/*
 * Handles the reply to an account-data request. On success the JSON string is parsed into a
 * NewAccountToolBean and posted to the activity's accountHandler with what 0. On a network error
 * the loading indicator is dismissed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

/**
 * 获取账户数据回调
 */
class AccountToolsCallback implements ApiClient.ResultCallback {
    final FinanceDebtActivity activity;

    AccountToolsCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewAccountToolBean accountBean;
        String info = (String) result;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getAccountToolsForVolley: return ok==" + info);
        // Gson maps JSON fields to the bean by name. A malformed string throws here, before any
        // message is sent.
        accountBean = gson.fromJson(info, NewAccountToolBean.class);
        Message msg = Message.obtain();
        msg.obj = accountBean;
        // what 0 lets accountHandler tell this bean apart from the bank-card status String that
        // BankCardCheckCallback sends to the same handler with what 1.
        msg.what = 0;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}
