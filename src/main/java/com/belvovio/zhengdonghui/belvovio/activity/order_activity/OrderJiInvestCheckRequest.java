/*
 * Builds and handles the invest check request for an OrderJiActivity order. getParams reads the
 * saved user, the activity's investBean, investMoney and optional selectedCoupon, and joins them
 * with the pay password given at construction into one key=value string. That string is encrypted
 * into the single "param" field. onSuccess parses the reply JSON with Gson into a
 * NewFixedInVestCheckBean and posts it to the activity's investCheckHandler. onError dismisses the
 * loading progress and shows the error text in a dialog.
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewFixedInVestCheckBean;

import java.util.HashMap;
import java.util.Map;

/** 投资校验回调 */
class OrderJiInvestCheckRequest implements ApiClient.ParamCallback {
    /**
     * Activity that supplies every request value and receives the outcome through its handler,
     * loading helper and dialogs.
     */
    final OrderJiActivity activity;
    final String payPassword;  // 支付密码

    OrderJiInvestCheckRequest(OrderJiActivity activity, String payPassword) {
        this.activity = activity;
        this.payPassword = payPassword;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the request behind this callback must deliver the raw
        // response body; any other type throws ClassCastException.
        String data = (String) result;
        DebugLog.debug("getInvestCheckForVolley: return ok==" + data);
        Message msg = Message.obtain();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson returns null for an empty body, and the bean is posted without inspection, so
        // investCheckHandler receives whatever Gson produced.
        NewFixedInVestCheckBean checkbean = gson.fromJson(data, NewFixedInVestCheckBean.class);
        msg.obj = checkbean;
        activity.investCheckHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // Without a selected coupon the field is still sent, but empty, ending the string with
        // "&coupon_id=".
        String couponId2 = "";
        if(activity.selectedCoupon != null) {
            couponId2 = activity.selectedCoupon.getId();
        }
        // Fields go in the order type, username, borrow_id, money, paypwd, borrow_pass, coupon_id,
        // with type fixed to "invest".
        String sBuffer = "type=" + "invest"
                + "&username=" + AppPrefs.getSavedUser(activity).getUsername()
                + "&borrow_id=" + activity.investBean.getId()
                + "&money=" + activity.investMoney
                + "&paypwd=" + payPassword
                + "&borrow_pass=" + activity.investBean.getPassword()
                + "&coupon_id=" + couponId2;
        Log.i("tag", "couponId== " + couponId2);
        Map<String, String> params = new HashMap<>();
        // Only the encrypted string leaves the device, under the one key "param".
        params.put("param", ApiClient.encryptWithTokenKeys(activity, sBuffer));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
