/*
 * Fetches payment information for the salary account. The request headers carry the source value
 * and the activity's username. A PayInfoResult that arrives is posted to payInfoHandler as a
 * Message, while a failure closes the loading animation and shows the mapped error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;

import java.util.HashMap;
import java.util.Map;

class SalaryAccountPayInfoCallback implements ApiService.ApiCallback {

    final SalaryAccountActivity activity;

    SalaryAccountPayInfoCallback(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not a PayInfoResult.
        PayInfoResult result = (PayInfoResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        // Uses a different handler from the all-salary request, so the two results are dispatched
        // separately.
        activity.payInfoHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        // The username comes from the activity field, not from the saved preferences.
        headers.put("username", activity.username);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
