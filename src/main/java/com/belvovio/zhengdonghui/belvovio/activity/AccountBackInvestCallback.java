/*
 * Handles the reply of a Volley request made for AccountBackActivity: a success body is parsed
 * with Gson into a NewDebtResultBean and posted to the activity's debtHandler, while a failure
 * hides the loading indicator and shows the error text in a dialog. The parsed data is read on the
 * handler's thread, not here.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtResultBean;

class AccountBackInvestCallback implements ResultCallback {

    final AccountBackActivity activity;

    AccountBackInvestCallback(AccountBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        // The cast throws ClassCastException unless the client delivers the success body as a
        // String.
        String response = (String) responseObj;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getInvestForVolley: return ok==" + response);
        NewDebtResultBean result = gson.fromJson(response, NewDebtResultBean.class);
        // Message.obtain takes a recycled message from the global pool instead of allocating a new
        // one.
        Message message = Message.obtain();
        message.obj = result;
        activity.debtHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hide();

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}
