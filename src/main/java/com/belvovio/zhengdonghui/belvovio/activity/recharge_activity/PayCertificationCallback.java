/*
 * Drives the second request in the recharge flow. getParams sends the username, the chosen bank id
 * and the amount from RechargeOrderActivity, encrypted with the token keys. onSuccess parses the
 * JSON reply into a PayCertification and posts it to certHandler, which then builds and launches
 * the payment. It needs bankData and money set from the activity's intent and a saved token, which
 * SubmitRechargeClickListener and AuthTokenHandler arrange.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

class PayCertificationCallback implements ApiClient.ParamCallback {

    final RechargeOrderActivity activity;

    PayCertificationCallback(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String paySignBaseInfo = (String) response;
        DebugLog.logJson("getAddBankForVolley: return ok==" + paySignBaseInfo);
        Message msgResult = Message.obtain();
        // Gson returns null for an empty reply, and PayCertificationHandler treats null as
        // failure.
        msgResult.obj = new Gson()
                .fromJson(paySignBaseInfo, PayCertification.class);
        activity.certHandler.sendMessage(msgResult);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Example: username a, bank id 7 and money 100 give "username=a&bankid=7&money=100" before
        // encryption; money is the intent's string, used unformatted.
        String message = "username=" + user.getUsername() + "&bankid="
                + activity.bankData.getId() + "&money=" + activity.money;

        Map<String, String> params = new HashMap<>();

        params.put("param", ApiClient.encryptWithTokenKeys(activity, message));

        return params;
    }

    @Override
    public void onError(VolleyError e) {
        // An error ends the flow here, so the progress dialog is closed before the error dialog is
        // shown.
        activity.loadingHelper.dismissProgress();

        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }

}
