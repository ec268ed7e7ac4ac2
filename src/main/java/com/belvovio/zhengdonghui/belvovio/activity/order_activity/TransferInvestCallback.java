/*
 * Request callback that submits the investment for OrderTransferActivity. getParams builds a query
 * string from the activity's type, the saved username, the target id, the amount, the activity's
 * payPassword and an optional coupon id, then encrypts it with the token keys. A successful reply
 * is parsed with Gson into a NewFengShareBean and posted to fengShareHandler. An error dismisses
 * the progress display and shows a dialog.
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewFengShareBean;

import java.util.HashMap;
import java.util.Map;

class TransferInvestCallback implements ApiClient.ParamCallback {

    final OrderTransferActivity activity;

    TransferInvestCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        DebugLog.d("getInvestForVolley: return ok==" + response);
        Gson gson = new Gson();
        NewFengShareBean mInvestResult = gson.fromJson(response, NewFengShareBean.class);
        Message msg = Message.obtain();
        msg.obj = mInvestResult;

        activity.fengShareHandler.sendMessage(msg);

    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // With no coupon chosen, coupon_id is sent with an empty value rather than left out.
        String couponId = "";
        if (activity.coupon != null) {
            couponId = activity.coupon.getId();
        }
        String xml = "";
        // A type of exactly "transfer" sends the target id as transfer_id; any other type sends it
        // as storage_id. A null type throws here.
        if (activity.type.equals("transfer")) {
            // Example: type "transfer", user "u1", target id 12, money 500, no coupon gives
            // "type=transfer&username=u1&transfer_id=12&money=500&paypwd=<pwd>&coupon_id=".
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
                    + activity.payPassword
                    + "&coupon_id="
                    + couponId;
        } else {
            // Same fields and order as the transfer branch; only the id key changes to storage_id.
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
                    + activity.payPassword
                    + "&coupon_id="
                    + couponId;
        }

        Map<String, String> params = new HashMap<>();
        // Values are joined without URL-encoding, so the whole string is encrypted as built.
        params.put("param",ApiClient.encryptWithTokenKeys(activity, xml));

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
