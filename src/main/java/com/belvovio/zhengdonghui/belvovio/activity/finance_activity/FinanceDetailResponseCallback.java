/*
 * Turns the finance-detail response into a NewRookieBean and posts it to the activity's
 * rookieHandler. On failure it closes the loading indicator and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRookieBean;

class FinanceDetailResponseCallback implements ApiClient.ResultCallback {
    final FinanceFengActivity activity;

    FinanceDetailResponseCallback(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        Gson gson = new Gson();
        DebugLog.debug("getFinanceDetailForVolley: return ok==" + str);
        NewRookieBean newRookieBean = gson.fromJson(str, NewRookieBean.class);
        // Message.obtain leaves what at 0, so the handler gets only obj from this callback and has
        // no separate code to switch on.
        Message message = Message.obtain();
        message.obj = newRookieBean;
        activity.rookieHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
