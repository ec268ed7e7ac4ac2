/*
 * Handles the available-coupon reply for CouponNewActivity. On success it parses the JSON into
 * NewAccountToolBean and posts it to couponHandler; on failure it closes the loading dialog and
 * shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.coupon_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.google.gson.Gson;

/**
 * 可用优惠券列表的回调，解析后交给couponHandler
 */
class CouponNewListCallback implements ApiClient.ResultCallback {
    final CouponNewActivity activity;

    CouponNewListCallback(CouponNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String data = (String) result;
        DebugLog.d("getCouponListForVolley: return ok==" + data);
        // Gson gives null for an empty body, so couponHandler can receive a message whose obj is
        // null.
        NewAccountToolBean bean = new Gson().fromJson(data, NewAccountToolBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        // Posting hands the rest of the work to couponHandler's looper instead of doing it inside
        // this callback.
        activity.couponHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Only the error path closes the dialog here; on success it is left open by this callback.
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
