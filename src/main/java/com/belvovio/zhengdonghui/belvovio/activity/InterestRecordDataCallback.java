/*
 * Handles a profit log response for InterestRecordActivity by posting it, possibly null, to
 * morePageHandler, which applies the page on its own thread. On failure it dismisses the progress
 * indicator and shows the error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

class InterestRecordDataCallback implements ApiClient.ResultCallback {
    final InterestRecordActivity activity;

    InterestRecordDataCallback(InterestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        NewProfitLogBean result = (NewProfitLogBean) response;
        Message message = Message.obtain();
        message.obj = result;
        activity.morePageHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike InterestRecordEmptyStateCallback, a failure here leaves the current list and its
        // visibility as they were.
        activity.networkHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
