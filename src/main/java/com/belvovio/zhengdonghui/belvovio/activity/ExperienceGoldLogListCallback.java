/*
 * Posts the first page of records for ExperienceGoldLogActivity, already typed as a
 * NewInvestmentBean, to refreshHandler. On error it dismisses the loading dialog and shows the
 * error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestmentBean;

class ExperienceGoldLogListCallback implements ApiClient.ResultCallback {
    final ExperienceGoldLogActivity activity;

    ExperienceGoldLogListCallback(ExperienceGoldLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The result arrives already parsed, so it is cast directly instead of being decoded with
        // Gson as the string-based callbacks do.
        NewInvestmentBean bean = (NewInvestmentBean) o;
        Message message = Message.obtain();
        message.obj = bean;
        activity.refreshHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError e) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
