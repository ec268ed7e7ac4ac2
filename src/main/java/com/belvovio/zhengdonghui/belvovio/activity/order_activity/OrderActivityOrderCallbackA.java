/*
 * Parses an order reply for OrderActivity into NewAccountToolBean and posts it to accountHandler
 * with what = 0. A failed request dismisses the progress helper and shows the error text in a
 * dialog.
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

/**
 * Volley getOrderForVolley 回调
 */

class OrderActivityOrderCallbackA implements ApiClient.ResultCallback {
    final OrderActivity activity;

    OrderActivityOrderCallbackA(OrderActivity orderActivity) {
        activity = orderActivity;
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
        // what = 0 lets accountHandler tell this reply apart from the one
        // OrderActivityOrderCallbackB posts with what = 1.
        msg.what = 0;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // The progress indicator is dismissed before the dialog opens, so it does not stay behind
        // it.
        activity.progressHelper.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
