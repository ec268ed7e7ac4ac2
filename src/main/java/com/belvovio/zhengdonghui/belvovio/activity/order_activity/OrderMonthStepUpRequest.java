/*
 * Sends the stepup purchase for OrderMonthActivity. getParams builds the same six fields as the
 * stepup check. The difference is that paypwd comes from the activity's encryptedData field. The
 * reply is parsed with Gson into a NewFengShareBean and posted to shareHandler. Errors dismiss the
 * progress and show the error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFengShareBean;

import java.util.HashMap;
import java.util.Map;

// ==================== XiaojiApi回调 ====================

/** 购买请求回调（type=stepup） */
class OrderMonthStepUpRequest implements ApiClient.ParamCallback {
    final OrderMonthActivity activity;

    OrderMonthStepUpRequest(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the raw response body as a String.
        String data = (String) result;
        DebugLog.debug("getInvestForVolley: return ok==" + data);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // An empty body yields null from Gson, and shareHandler receives it unchanged.
        NewFengShareBean shareBean = gson.fromJson(data, NewFengShareBean.class);
        Message msg = Message.obtain();
        msg.obj = shareBean;
        activity.shareHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        String couponId = "";
        if(activity.selectedCoupon != null) {
            couponId = activity.selectedCoupon.getId();
        }
        // Field order is type, username, stepup_id, money, paypwd, coupon_id, with coupon_id empty
        // when selectedCoupon is null.
        String sBuffer = "type=" + "stepup"
                + "&username=" + user.getUsername()
                + "&stepup_id=" + activity.stepupBean.getId()
                + "&money=" + activity.investMoney
                + "&paypwd=" + activity.encryptedData
                + "&coupon_id=" + couponId;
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
