/*
 * Requests a bank top-up covering the shortfall between the payment amount and the available
 * balance. getParams subtracts the account's available money from payMoney. It formats the
 * difference with formatTwoDecimals and sends it with the username and bankId, encrypted into
 * "param". onSuccess parses a PayCertification and posts it to payHandler. onError dismisses
 * progress and shows a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/** 充值补差请求回调，金额为支付金额减去可用余额 */
class OrderMonthAddBankRequest implements ApiClient.ParamCallback {
    final OrderMonthActivity activity;

    OrderMonthAddBankRequest(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the raw response body as a String.
        String data = (String) result;
        DebugLog.debug("getAddBankForVolley: return ok==" + data);
        Message msg = Message.obtain();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        PayCertification payCertification = gson.fromJson(data, PayCertification.class);
        msg.obj = payCertification;
        activity.payHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Both values pass through Double.parseDouble, so null throws NullPointerException and
        // non-numeric text throws NumberFormatException. For example, payMoney "1000" and
        // available "250.5" give 749.5. If the balance exceeds payMoney, the difference is
        // negative and is sent as is.
        double ru_res = Double.parseDouble(activity.payMoney) - Double.parseDouble(activity.accountInfo.getAvailable_money());
        String sBuffer = "username=" + user.getUsername()
                + "&bankid=" + activity.bankId
                + "&money=" + InputUtils.formatTwoDecimals(String.valueOf(ru_res));
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, sBuffer));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
