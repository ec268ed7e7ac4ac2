/*
 * Request callback that runs the investment check for OrderTransferActivity. It builds the same
 * query string as TransferInvestCallback, except that the pay password comes from the constructor
 * rather than from the activity. The string is encrypted with the token keys into "param". A
 * successful reply is parsed with Gson into a NewInvesterCheckBean and posted to investHandler. An
 * error dismisses progress and shows a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;

import java.util.HashMap;
import java.util.Map;

class TransferInvestCheckCallback implements ApiClient.ParamCallback {

    final OrderTransferActivity activity;
    /**
     * Pay password captured when the callback is created; it is used in getParams even if the
     * activity's payPassword changes afterwards.
     */
    final String payPassword;

    TransferInvestCheckCallback(OrderTransferActivity activity, String payPassword) {
        this.activity = activity;
        this.payPassword = payPassword;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        DebugLog.d("getInvestForVolley: return ok==" + response);
        Gson gson = new Gson();
        // The response must be JSON matching NewInvesterCheckBean; the parsed object goes out in
        // msg.obj with the default what of 0.
        NewInvesterCheckBean mInvestResult = gson.fromJson(response, NewInvesterCheckBean.class);
        Message msg = Message.obtain();
        msg.obj = mInvestResult;

        activity.investHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // A missing coupon leaves coupon_id with an empty value in the request.
        String couponId = "";
        if (activity.coupon != null) {
            couponId = activity.coupon.getId();
        }
        String xml = "";
        // The type "transfer" selects the transfer_id key; every other type uses storage_id, and a
        // null type throws.
        if (activity.type.equals("transfer")) {
            // Example: type "storage" would go to the other branch; here type "transfer", target
            // 7, money 1000 gives
            // "type=transfer&username=u1&transfer_id=7&money=1000&paypwd=<pwd>&coupon_id=" with no
            // coupon.
            xml = "type="
                    + activity.type
                    + "&username="
                    + user.getUsername()
                    + "&"
                    + "transfer_id="
                    + activity.target.getId()
                    + "&money="
                    + activity.money
                    + "&paypwd="
                    + payPassword
                    + "&coupon_id="
                    + couponId;
        } else {
            xml = "type="
                    + activity.type
                    + "&username="
                    + user.getUsername()
                    + "&"
                    + "storage_id="
                    + activity.target.getId()
                    + "&money="
                    + activity.money
                    + "&paypwd="
                    + payPassword
                    + "&coupon_id="
                    + couponId;
        }

        Map<String, String> params = new HashMap<>();
        // The field values are not URL-encoded; the assembled string is encrypted as is.
        params.put("param",ApiClient.encryptWithTokenKeys(activity, xml));

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
