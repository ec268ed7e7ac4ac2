/*
 * Result callback that parses the order status reply for OrderTransferActivity with Gson into a
 * NewAccountToolBean and posts it to accountHandler with what = 1. An error dismisses progress and
 * shows a dialog built from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class TransferOrderStatusCallback implements ApiClient.ResultCallback {

    final OrderTransferActivity activity;

    TransferOrderStatusCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getOrderForVolley: return ok==" + response);
        // Same bean type and same log tag as TransferOrderCallback, so only the what value tells
        // the two replies apart in the handler.
        NewAccountToolBean mAccount = gson.fromJson(response, NewAccountToolBean.class);

        Message msg = Message.obtain();
        msg.obj = mAccount;
        // what = 1 is the only thing that lets accountHandler tell this status reply from the what
        // = 0 reply of TransferOrderCallback.
        msg.what = 1;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
