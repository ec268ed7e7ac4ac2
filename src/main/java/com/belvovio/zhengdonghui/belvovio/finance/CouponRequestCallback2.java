/*
 * Turns the raw JSON string of a used-coupon response into a NewCouponBean with Gson and passes it
 * back to UsedCouponFragment. It reaches the fragment's noRecordText, listView, loadingHelper and
 * loadMoreHandler fields directly, so they must be set before the response arrives.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;

/**
 * Callback for the used-coupon request. A parsed next page goes to loadMoreHandler, which appends it, and a
 * failure switches the fragment to its empty view.
 */
class CouponRequestCallback2 implements ApiClient.ResultCallback {
    final UsedCouponFragment fragment;

    CouponRequestCallback2(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.debug("getCouponForVolley: return ok==" + response);
        // A body that is not valid JSON makes fromJson throw JsonSyntaxException inside onSuccess,
        // before any message is sent.
        NewCouponBean coupon = gson.fromJson(response, NewCouponBean.class);
        Message message = Message.obtain();
        message.obj = coupon;
        fragment.loadMoreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // The failure path also hides the loading indicator and shows the error in a dialog;
        // ErrorMessages turns the VolleyError into that text using the activity as context.
        fragment.noRecordText.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingHelper.hide();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
