/*
 * Turns the account-tools response into a NewAccountToolBean and hands it to the activity's
 * accountToolHandler, so the UI update happens in that handler and not in the network callback. On
 * failure it closes the loading indicator and shows an error dialog instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class FinanceAccountToolsResponseCallback implements ApiClient.ResultCallback {
    final FinanceFengActivity activity;

    FinanceAccountToolsResponseCallback(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        Gson gson = new Gson();
        DebugLog.debug("getAccountToolsForVolley: return ok==" + str);
        NewAccountToolBean newAccountToolBean = gson.fromJson(str, NewAccountToolBean.class);
        Message message = Message.obtain();
        message.obj = newAccountToolBean;
        // what 0 marks an account-tools result. FinanceBankCardCheckCallback posts to the same
        // handler with what 1, so the handler tells the two apart by this value.
        message.what = 0;
        activity.accountToolHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
