/*
 * Delivers one page of assessment records to SalaryRecordActivity. The NewAssessBean result goes
 * to listHandler. On failure, the list view and the dialogs are hidden and the mapped message is
 * shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAssessBean;

class SalaryRecordAssessCallback implements ApiClient.ResultCallback {
    final SalaryRecordActivity activity;

    SalaryRecordAssessCallback(SalaryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewAssessBean bean = (NewAssessBean) result;
        Message msg = Message.obtain();
        msg.obj = bean;
        // Records from this callback go to listHandler; the retry callback sends the same bean
        // type to firstPageHandler instead.
        activity.listHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // GONE also removes the list from the layout, so only the error dialog remains on screen
        // after a failure.
        activity.listView.setVisibility(View.GONE);
        activity.dialogs.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
