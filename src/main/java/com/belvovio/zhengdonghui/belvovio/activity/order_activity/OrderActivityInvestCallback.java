/*
 * Sends an invest request for OrderActivity and passes the parsed reply to the activity's handler.
 * getParams reads type, storageDetail, money and coupon from the activity, along with the payment
 * password given to the constructor. It joins them into one query-style string, encrypts it with
 * the token keys and sends it as the single "param" entry. A success reply is parsed into
 * NewInvesterCheckBean and posted to investerCheckHandler. An error dismisses the progress helper
 * and shows the error text in a dialog.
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley getInvestForVolley 回调
 */

class OrderActivityInvestCallback implements ApiClient.ParamCallback {
    /**
     * Supplies the request fields and receives the outcome through its handler and progress
     * helper.
     */
    final OrderActivity activity;
    /**
     * Payment password given by the caller; it goes into the plain parameter string before
     * encryption.
     */
    final String payPassword;

    OrderActivityInvestCallback(OrderActivity orderActivity, String psw) {
        activity = orderActivity;
        payPassword = psw;
    }

    @Override
    public void onSuccess(Object response) {
        // The reply must be a String; the cast throws ClassCastException otherwise.
        String stringResponse = (String) response;

        DebugLog.d("getInvestForVolley: return ok==" + stringResponse);
        Gson gson = new Gson();
        // Message.obtain takes a Message from the pool instead of allocating a new one.
        Message message = Message.obtain();
        NewInvesterCheckBean data = gson.fromJson(stringResponse, NewInvesterCheckBean.class);
        message.obj = data;
        // what is never set, so investerCheckHandler always receives what = 0 from this callback.
        activity.investerCheckHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getUser(activity);
        // Without a coupon the request ends in "coupon_id=" with nothing after the equals sign.
        String couponId = "";
        if (activity.coupon != null) {
            couponId = activity.coupon.getId();
        }
        // activity.storageDetail must be non-null here; unlike coupon, it is not checked. money is sent
        // in its string form.
        String readyParam = "type=" + activity.type + "&username=" + user.getUsername() + "&storage_id=" + activity.storageDetail.getId() + "&money=" + activity.money + "&paypwd=" + payPassword + "&coupon_id=" + couponId;
        Map<String, String> params = new HashMap<String, String>();
        // The whole query string is encrypted as one value, so the server gets one "param" field
        // rather than separate fields.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The progress indicator is dismissed first, so only the error dialog stays on screen.
        activity.progressHelper.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
