/*
 * Receives a coupon-list reply for CouponUnusedFragment and routes it to the fragment's
 * refreshHandler. On success the body is parsed with Gson into a NewCouponBean and sent as the
 * message object; on failure the list is hidden in favour of the empty-record text, the progress
 * animation is closed and an error dialog shown.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;

class CouponRefreshCallback implements ApiClient.ResultCallback {
    final CouponUnusedFragment fragment;

    CouponRefreshCallback(CouponUnusedFragment fragment) {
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

        Message msg = Message.obtain();
        msg.obj = bean;
        fragment.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // An error replaces the list with the empty-record text, so a failed refresh leaves no
        // stale rows on screen.
        fragment.noRecordText.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        fragment.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
