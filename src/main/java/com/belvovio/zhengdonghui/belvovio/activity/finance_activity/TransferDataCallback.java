/*
 * Fetches the transfer project's details, parses the JSON reply with Gson into TrabsferDataBean
 * and posts it to transferHandler. Errors stop the loading dialog and show the message in a
 * dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.TrabsferDataBean;

/**
 * Volley回调类：获取转让标详情数据
 */
class TransferDataCallback implements ApiClient.ResultCallback {
    final FinanceTransferActivity activity;

    TransferDataCallback(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getFinanceDetailForVolley: return ok==" + s1);
        // A reply that is not valid JSON throws here, before anything is posted.
        TrabsferDataBean bean = gson.fromJson(s1, TrabsferDataBean.class);
        Message msg = Message.obtain();
        // what is left at 0, the value Message.obtain starts with.
        msg.obj = bean;
        activity.transferHandler.sendMessage(msg);

    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.stopLoading();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}
