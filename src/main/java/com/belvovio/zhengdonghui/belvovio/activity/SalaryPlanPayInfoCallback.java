/*
 * Passes the result of an ApiService pay-information request back to SalaryPlanActivity. The
 * decoded PayInfoResult goes to payInfoHandler. Headers identify the user with a fixed source
 * value, the username and the activity's current token. On failure, the progress indicator is
 * hidden and a dialog shows the mapped error message.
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

class SalaryPlanPayInfoCallback implements ApiService.ApiCallback {
    final SalaryPlanActivity activity;

    SalaryPlanPayInfoCallback(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PayInfoResult payInfoResult = (PayInfoResult) result;
        Message msg = Message.obtain();
        msg.obj = payInfoResult;
        // The handler receives the result as msg.obj and must cast it back to PayInfoResult.
        activity.payInfoHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // activity.token must already be set when headers are requested, or this line throws a
        // NullPointerException.
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
