/*
 * Sends OrderDanActivity's add-bank request for the gap between the amount to pay and the
 * account's available money. getParams subtracts available_money from payMoney and formats the
 * result with InputUtils.formatTwoDecimals. It joins the username, bankId and that amount,
 * encrypts the string with the token keys and sends it as "param". A success reply is parsed into
 * PayCertification and posted to certificationHandler. An error dismisses loadingDialog and shows
 * the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * getAddBankForVolley 回调
 */
class OrderDanAddBankCallback implements ApiClient.ParamCallback {
    final OrderDanActivity activity;

    OrderDanAddBankCallback(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onSuccess(Object response) {
        String stringResponse = (String) response;
        DebugLog.d("getAddBankForVolley: return ok==" + stringResponse);
        Gson gson = new Gson();
        // Gson fills the PayCertification fields from the JSON reply; fields missing from the
        // reply keep their default values.
        PayCertification certification = gson.fromJson(stringResponse,
                PayCertification.class);

        Message msg = Message.obtain();
        msg.obj = certification;
        // The message's what is left at 0; certificationHandler gets only the parsed object.
        activity.certificationHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // payMoney and available_money must both be numeric strings, because Double.parseDouble
        // throws on anything else. A balance above payMoney gives a negative gap, for example 1000
        // minus 1200 gives -200.0.
        User user = AppPrefs.getUser(activity);
        // 差额money
        double money_gap = Double.parseDouble(activity.payMoney) - Double.parseDouble(activity.account.getAvailable_money());
        // money_gap + "" uses Double.toString: 749.5 becomes "749.5", but values of 10^7 or more
        // come out like "1.0E7" before formatTwoDecimals sees them.
        String fillmoney = InputUtils.formatTwoDecimals(money_gap + "");
        // bankId is used exactly as stored on the activity; the money value is whatever
        // formatTwoDecimals returns for the gap.
        String readyParam = "username=" + user.getUsername() + "&bankid="
                + activity.bankId + "&money=" + fillmoney;
        Map<String, String> params = new HashMap<String, String>();
        // Encrypted with the token keys, so the activity's token must already be in place when the
        // request is sent.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Hides the loading dialog before the error message is shown.
        activity.loadingDialog.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
