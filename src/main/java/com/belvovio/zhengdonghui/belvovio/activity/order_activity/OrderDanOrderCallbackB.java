/*
 * Parses an order reply for OrderDanActivity into NewAccountToolBean and posts it to
 * accountHandler with what = 1. A failed request dismisses loadingDialog and shows the error text
 * in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class OrderDanOrderCallbackB implements ApiClient.ResultCallback {
    final OrderDanActivity activity;

    OrderDanOrderCallbackB(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onSuccess(Object response) {
        // The reply must be a String; the cast throws ClassCastException otherwise.
        String stringResponse = (String) response;
        Gson gson = new Gson();
        DebugLog.d("getOrderForVolley: return ok==" + stringResponse);
        NewAccountToolBean data = gson.fromJson(stringResponse, NewAccountToolBean.class);

        Message msg = Message.obtain();
        msg.obj = data;
        // what = 1 sets this reply apart from the what = 0 reply that OrderDanOrderCallbackA posts
        // to the same handler.
        msg.what = 1;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // The loading dialog is hidden before the error dialog opens.
        activity.loadingDialog.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
