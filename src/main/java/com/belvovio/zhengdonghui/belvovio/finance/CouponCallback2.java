/*
 * Receives the coupon response as a JSON string and parses it with Gson into a NewCouponBean. It
 * then posts the bean to the fragment's couponHandler. Errors are handled the same way as the
 * fragment's other callbacks: refresh stopped, dialog dismissed, message shown.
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

class CouponCallback2 implements ApiClient.ResultCallback {

    final AccountFragment fragment;

    CouponCallback2(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The body arrives as a String and is only turned into a bean here.
        String result = (String) response;
        Gson gson = new Gson();
        DebugLog.debug("getCouponForVolley: return ok==" + result);
        NewCouponBean bean = gson.fromJson(result, NewCouponBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        // No what code is set; couponHandler tells this message apart only because it is the only
        // sender shown.
        fragment.couponHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
