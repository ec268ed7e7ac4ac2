/*
 * Receives the coupon list for CouponOutdateFragment. The JSON string is parsed with Gson into a
 * NewCouponBean, which is handed to loadMoreHandler so the list is updated where that handler
 * runs. On failure, the page switches to its empty state and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;

/**
 * Coupon list fetch callback. On success, parses {@link NewCouponBean} and dispatches
 * via loadMoreHandler. On error, shows noRecordText with listView hidden and dismisses
 * loading.
 */
class CouponRequestCallback implements ApiClient.ResultCallback {

    final CouponOutdateFragment owner;

    CouponRequestCallback(CouponOutdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        Gson gson1 = new Gson();
        DebugLog.debug("getCouponForVolley: return ok==" + result);
        NewCouponBean couponBean = gson1.fromJson(result,
                NewCouponBean.class);

        // msg.what is left at 0, so only obj carries the parsed coupons.
        Message msg = Message.obtain();
        msg.obj = couponBean;
        owner.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        Log.i("tag", "eeee==" + error.toString());
        // On failure, the empty-state text replaces the list even if rows were shown before.
        owner.noRecordText.setVisibility(View.VISIBLE);
        owner.listView.setVisibility(View.GONE);

        // The loading indicator stops before the error dialog appears.
        owner.loadingHelper.stopLoading();

        DialogHelper.showDialogMessage(owner.getActivity(),
                ErrorMessages.getErrorMessage(
                        error, owner.getActivity()));
    }
}
