/*
 * Receives a coupon-list reply for CouponUnusedFragment. On success the JSON body is parsed into a
 * NewCouponBean and posted to the fragment's listHandler; on failure the progress animation is
 * closed and an error dialog shown.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;

class CouponListCallback implements ApiClient.ResultCallback {
    final CouponUnusedFragment fragment;

    CouponListCallback(CouponUnusedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String response;
        Gson mGson;

        response = (String) result;
        mGson = new Gson();
        DebugLog.d("getCouponForVolley: return ok==" + response);
        NewCouponBean bean = mGson.fromJson(response, NewCouponBean.class);

        // Message.obtain takes a pooled message, and the bean, which may be null, travels in obj.
        Message msg = Message.obtain();
        msg.obj = bean;
        fragment.listHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike CouponRefreshCallback, an error here leaves the list and empty-record views as
        // they are.
        fragment.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
