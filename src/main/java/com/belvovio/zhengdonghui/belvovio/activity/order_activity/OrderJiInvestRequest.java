/*
 * Sends the actual invest order for OrderJiActivity after the check step. getParams builds the
 * same seven-field string as the invest check. The difference is that paypwd is read from the
 * activity's encryptedPassword field, not from a constructor argument. The string is encrypted
 * into "param". The reply is parsed with Gson into a NewFixedShareBean and posted to shareHandler.
 * Errors dismiss the progress and show a dialog.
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
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFixedShareBean;

import java.util.HashMap;
import java.util.Map;

/** 投资请求回调 */
class OrderJiInvestRequest implements ApiClient.ParamCallback {
    final OrderJiActivity activity;

    OrderJiInvestRequest(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A cast to String means this callback expects the raw response body; another result type
        // throws ClassCastException.
        String data = (String) result;
        DebugLog.debug("getInvestForVolley: return ok==" + data);
        Message msg = Message.obtain();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // An empty body makes Gson return null, which is posted unchanged to shareHandler.
        NewFixedShareBean shareBean = gson.fromJson(data, NewFixedShareBean.class);
        msg.obj = shareBean;
        activity.shareHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // The saved user is read once and reused for the username field.
        User user = AppPrefs.getSavedUser(activity);
        String couponId1 = "";
        if(activity.selectedCoupon != null) {
            couponId1 = activity.selectedCoupon.getId();
        }
        // Layout matches the invest check request: type=invest, username, borrow_id, money,
        // paypwd, borrow_pass, coupon_id, with coupon_id empty when no coupon is selected.
        String sBuffer = "type=" + "invest"
                + "&username=" + user.getUsername()
                + "&borrow_id=" + activity.investBean.getId()
                + "&money=" + activity.investMoney
                + "&paypwd=" + activity.encryptedPassword
                + "&borrow_pass=" + activity.investBean.getPassword()
                + "&coupon_id=" + couponId1;
        Log.i("tag", "couponId2222== " + couponId1);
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
