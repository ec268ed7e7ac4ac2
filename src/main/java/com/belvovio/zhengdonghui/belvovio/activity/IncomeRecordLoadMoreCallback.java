/*
 * Receives a profit log response for IncomeRecordActivity and posts it, possibly null, to
 * profitHandler. If ApiClient delivers any other type, the cast throws before anything is posted.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

class IncomeRecordLoadMoreCallback implements ApiClient.ResultCallback {
    final IncomeRecordActivity activity;

    IncomeRecordLoadMoreCallback(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        NewProfitLogBean result = (NewProfitLogBean) response;
        Message message = Message.obtain();
        message.obj = result;
        activity.profitHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // On failure the empty-state text replaces the list, even if earlier pages were showing.
        // The progress indicator is then dismissed and the error dialog shown.
        activity.noRecordText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.networkHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
