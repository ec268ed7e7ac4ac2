/*
 * Receives the reply to the first-page coupon request that UsedCouponFragment.loadFirstPage sends.
 * On success the body is parsed with Gson into a NewCouponBean and handed to the fragment's
 * refreshHandler, so the list is changed on that handler's thread rather than here. On failure it
 * switches the fragment to the empty-record view, closes the loading dialog and shows an error
 * dialog.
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

class CouponFirstPageCallback implements ApiClient.ResultCallback {
    final UsedCouponFragment fragment;

    CouponFirstPageCallback(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String response;
        Gson mGson;
        NewCouponBean bean;
        Message msg;

        response = (String) result;
        mGson = new Gson();
        DebugLog.d("getCouponForVolley: return ok==" + response);
        // Gson yields null for an empty body, and RefreshHandler then keeps whatever list it
        // already had.
        bean = mGson.fromJson(response, NewCouponBean.class);
        msg = Message.obtain();
        msg.obj = bean;
        fragment.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.noRecordText.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
