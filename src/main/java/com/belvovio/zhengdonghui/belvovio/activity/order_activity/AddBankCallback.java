/*
 * Volley callback for the card top-up in OrderJiActivity. getParams builds the request from the
 * saved user, the chosen card and the shortfall, then encrypts it with the token keys. onSuccess
 * parses the JSON reply into a PayCertification and posts it to payAuthHandler. onError closes the
 * activity's progress dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests payment certification for the card top-up in OrderJiActivity, then posts the result to
 * payAuthHandler.
 */
class AddBankCallback implements ApiClient.ParamCallback {

    final OrderJiActivity activity;

    AddBankCallback(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the client must deliver the raw response body here.
        String response = (String) result;
        DebugLog.d("getAddBankForVolley: return ok==" + response);
        Gson gson = new Gson();
        PayCertification payCertification = gson.fromJson(response, PayCertification.class);
        // Message.obtain reuses a pooled message. The handler gets the parsed certification in
        // obj; a null parse result is also posted.
        Message msg = Message.obtain();
        msg.obj = payCertification;
        activity.payAuthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // The card is charged only the shortfall: the amount to pay minus the available balance,
        // formatted to two decimals.
        double moreMoney = Double.parseDouble(activity.payAmount) - Double.parseDouble(activity.accountData.getAvailable_money());
        // For example, a payAmount of "1000" and an available balance of "250.5" give 749.5, which
        // is then formatted before it goes into money.
        String param = "username=" + user.getUsername() + "&bankid=" + activity.bankCardId + "&money=" + InputUtils.formatTwoDecimals(moreMoney + "");
        Map<String, String> params = new HashMap<>();
        // The whole query string goes as one encrypted "param" value, not as separate form fields.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
