/*
 * Result callback that parses the order/account reply for OrderTransferActivity with Gson into a
 * NewAccountToolBean and posts it to accountHandler with what = 0. An error dismisses the progress
 * display and shows a dialog built from the Volley error.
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

class TransferOrderCallback implements ApiClient.ResultCallback {

    final OrderTransferActivity activity;

    TransferOrderCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getOrderForVolley: return ok==" + response);
        NewAccountToolBean mAccount = gson.fromJson(response, NewAccountToolBean.class);

        Message msg = Message.obtain();
        msg.obj = mAccount;
        // what = 0 separates this reply from TransferOrderStatusCallback's, which posts the same
        // bean type to the same accountHandler with what = 1.
        msg.what = 0;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Dismissing progress first keeps the spinner from outliving the failed request.
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
