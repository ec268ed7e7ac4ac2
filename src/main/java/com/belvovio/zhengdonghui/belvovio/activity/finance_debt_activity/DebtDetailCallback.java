/*
 * Handles the reply to a single-debt request. The JSON string is parsed into a NewDebtBean and
 * posted to the activity's generalHandler. On a network error the loading indicator is dismissed
 * and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;

/**
 * 请求某个债权回调
 */
class DebtDetailCallback implements ApiClient.ResultCallback {
    final FinanceDebtActivity activity;

    DebtDetailCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewDebtBean debtBean;
        String info = (String) result;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getFinanceDetailForVolley: return ok==" + info);
        // An empty reply makes Gson return null, so the message then carries a null obj.
        debtBean = gson.fromJson(info, NewDebtBean.class);
        Message msg = Message.obtain();
        msg.obj = debtBean;
        // No what code is set, so the message arrives with the default what of 0.
        activity.generalHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}
