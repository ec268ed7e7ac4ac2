/*
 * Handles the product-detail reply. On success the JSON is parsed with Gson into a NewInvestBean
 * and posted to the activity's investHandler. On failure the loading indicator is closed and an
 * error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestBean;

class FinanceDetailCallback implements ApiClient.ResultCallback {

    final FinanceFixedActivity activity;

    FinanceDetailCallback(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;

        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getFinanceDetailForVolley: return ok==" + result);
        NewInvestBean newInvestBean = gson.fromJson(result, NewInvestBean.class);
        // No what code is set, so the obtained message keeps what 0. This does not clash with the
        // account-tools result, because investHandler is a separate handler from dataHandler.
        Message message = Message.obtain();
        message.obj = newInvestBean;
        activity.investHandler.sendMessage(message);
    }

    @Override
    public void onError(final VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
