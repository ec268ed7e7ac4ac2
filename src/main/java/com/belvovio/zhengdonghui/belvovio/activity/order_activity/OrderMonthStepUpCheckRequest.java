/*
 * Builds and handles the stepup invest check for OrderMonthActivity. getParams sends type=stepup,
 * the username, the stepup id, investMoney, the pay password given at construction and the
 * optional coupon id, encrypted into "param". onSuccess parses a NewInvesterCheckBean with Gson
 * and posts it to investerCheckHandler. onError dismisses the progress and shows the error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;

import java.util.HashMap;
import java.util.Map;

/** 投资校验回调（type=stepup） */
class OrderMonthStepUpCheckRequest implements ApiClient.ParamCallback {
    final OrderMonthActivity activity;
    /**
     * Pay password for this single check, fixed at construction; each check needs a new instance.
     */
    final String payPassword;

    OrderMonthStepUpCheckRequest(OrderMonthActivity activity, String payPassword) {
        this.activity = activity;
        this.payPassword = payPassword;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the raw response body as a String.
        String data = (String) result;
        DebugLog.debug("getInvestCheckForVolley: return ok==" + data);
        Message msg = Message.obtain();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson returns null for an empty body, and that null is posted unchanged.
        NewInvesterCheckBean checkbean = gson.fromJson(data, NewInvesterCheckBean.class);
        msg.obj = checkbean;
        activity.investerCheckHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // When no coupon is selected, coupon_id is sent empty.
        String couponId2 = "";
        if(activity.selectedCoupon != null) {
            couponId2 = activity.selectedCoupon.getId();
        }
        // Unlike the OrderJi check, there is no borrow_pass field, and the product id goes under
        // stepup_id.
        String sBuffer = "type=" + "stepup"
                + "&username=" + AppPrefs.getSavedUser(activity).getUsername()
                + "&stepup_id=" + activity.stepupBean.getId()
                + "&money=" + activity.investMoney
                + "&paypwd=" + payPassword
                + "&coupon_id=" + couponId2;
        Log.i("tag", "couponId== " + couponId2);
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, sBuffer));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
