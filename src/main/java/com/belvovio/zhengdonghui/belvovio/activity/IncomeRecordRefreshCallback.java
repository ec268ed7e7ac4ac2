/*
 * Handles a profit log request for IncomeRecordActivity. On success the response goes through a
 * pooled Message, so the list update runs on profitMoreHandler's thread. On failure the list is
 * swapped for the empty-state text, the progress indicator is dismissed and the error is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

/**
 * Posts the result, which may be null, to profitMoreHandler, which appends it.
 */
class IncomeRecordRefreshCallback implements ApiClient.ResultCallback {
    final IncomeRecordActivity activity;

    IncomeRecordRefreshCallback(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a NewProfitLogBean throws ClassCastException here, before
        // anything is posted.
        NewProfitLogBean result = (NewProfitLogBean) response;
        Message message = Message.obtain();
        message.obj = result;
        activity.profitMoreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.noRecordText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.networkHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
