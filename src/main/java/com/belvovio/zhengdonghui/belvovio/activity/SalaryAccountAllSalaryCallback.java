/*
 * Fetches the salary account's totals through ApiService. The request carries the source header
 * and the activity's username. A successful AllSalaryResult is posted to salaryHandler as a
 * Message. A failure closes the loading animation and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalaryResult;

import java.util.HashMap;
import java.util.Map;

class SalaryAccountAllSalaryCallback implements ApiService.ApiCallback {

    final SalaryAccountActivity activity;

    SalaryAccountAllSalaryCallback(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not an AllSalaryResult.
        AllSalaryResult result = (AllSalaryResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.salaryHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        // activity.username must be set before the request builds its headers.
        headers.put("username", activity.username);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // The loading animation is closed before the error dialog opens.
        activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
