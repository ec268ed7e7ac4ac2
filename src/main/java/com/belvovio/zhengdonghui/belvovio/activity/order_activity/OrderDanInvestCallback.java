/*
 * Checks a debt investment for OrderDanActivity. getParams sends type=debt with the username, the
 * debt id and the amount, encrypted with the token keys as "param". A success reply is parsed into
 * NewInvestCheckBean and posted to investCheckHandler. An error dismisses loadingDialog and shows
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
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestCheckBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 债权投资检查的回调
 */
class OrderDanInvestCallback implements ApiClient.ParamCallback {
    final OrderDanActivity activity;

    OrderDanInvestCallback(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onSuccess(Object response) {
        String stringResponse = (String) response;
        DebugLog.d("getInvestForVolley: return ok==" + stringResponse);
        Gson gson = new Gson();
        // Gson maps the JSON reply onto NewInvestCheckBean; fields the server leaves out keep
        // their default values.
        NewInvestCheckBean investCheck = gson.fromJson(stringResponse, NewInvestCheckBean.class);
        Message message = Message.obtain();
        message.obj = investCheck;
        // what stays 0; investCheckHandler reads only the parsed object.
        activity.investCheckHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {

        User user = AppPrefs.getUser(activity);

        // debt must be non-null here. amount is joined in its string form, so a debt id of 7 and
        // an amount of 500 give "type=debt&username=...&debt_id=7&money=500".
        String readyParam = "type=debt&username=" + user.getUsername() + "&debt_id=" + activity.debt.getId() + "&money=" + activity.amount;
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The loading dialog is dismissed before the error dialog opens.
        activity.loadingDialog.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
