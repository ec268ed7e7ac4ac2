/*
 * Loads account tool data for the transfer screen, parses it with Gson into NewAccountToolBean and
 * posts it to accountHandler with what 0. The same handler receives CheckResultCallback's bank
 * card status with what 1, so it must branch on what. Failures stop the loading dialog and show
 * the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

/**
 * Volley回调类：获取账户工具信息
 */
class AccountToolsCallback implements ApiClient.ResultCallback {
    final FinanceTransferActivity activity;


    AccountToolsCallback(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getAccountToolsForVolley: return ok==" + s1);
        // A reply that is not valid JSON throws from fromJson, and nothing is posted.
        NewAccountToolBean bean = gson.fromJson(s1, NewAccountToolBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        msg.what = 0;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.stopLoading();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}
