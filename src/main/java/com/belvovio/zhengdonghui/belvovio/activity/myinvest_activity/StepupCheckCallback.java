/*
 * Callback for the stepup check request of RedeemMoneyActivity. On success it parses the JSON body
 * into a StepupCheckBean and sends it to checkHandler, which fills the amount fields. On failure
 * it closes the progress dialog and shows the error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.StepupCheckBean;

class StepupCheckCallback implements ApiClient.ResultCallback {
    final RedeemMoneyActivity activity;

    StepupCheckCallback(RedeemMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String returnString = (String)response;
        Gson gson = new Gson();
        DebugLog.logJson("getStepupRedCheckResultForVolley: return ok=="
                + returnString);
        // An empty body parses to null, which StepupCheckHandler reports as a network error.
        StepupCheckBean stepupCheckBean = gson.fromJson(returnString,
                StepupCheckBean.class);
        Message msg = Message.obtain();
        msg.obj = stepupCheckBean;
        activity.checkHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError err) {
        activity.loadingHelper.dismissProgress();
        String errorMessage = ErrorMessages.getErrorMessage(err, activity);
        DialogHelper.showMessage(activity, errorMessage);

    }
}
