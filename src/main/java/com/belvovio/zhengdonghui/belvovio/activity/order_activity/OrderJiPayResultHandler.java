/*
 * Turns a payment result string, posted with what = 1, into feedback on OrderJiActivity.
 * BaseHelper.string2JSON parses the string, then ret_code and result_pay pick the branch. With
 * "0000" and SUCCESS, it shows the success state on loadingHelper and starts a new
 * ResendCodeTimer. With "2008", it shows a dialog only when result_pay is PROCESSING. Every other
 * case shows ret_msg together with the code.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/**
 * 支付结果处理
 */
class OrderJiPayResultHandler extends Handler {

    final OrderJiActivity activity;

    OrderJiPayResultHandler(OrderJiActivity orderJiActivity) {
        activity = orderJiActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so obj must be a String or null whatever the what value
        // is.
        final String strRet = (String) msg.obj;
        JSONObject objContent = null;
        String retCode = null;
        switch (msg.what) {
            case 1:
                objContent = BaseHelper.string2JSON(strRet);
                // optString returns an empty string when a field is missing, which sends a reply
                // without ret_code to the last branch.
                retCode = objContent.optString("ret_code");
                String retMsg = objContent.optString("ret_msg");
                Log.i("hcyd", "retCode=" + retCode);
                if ("0000".equals(retCode)) {
                    // 获取最后支付的状态
                    String result_pay = objContent.optString("result_pay");
                    // Any letter case of "success" is accepted; any other result_pay under "0000"
                    // shows a dialog instead.
                    if ("SUCCESS".equalsIgnoreCase(result_pay)) {
                        // 认证支付成功
                        activity.loadingHelper.showSuccess(activity);
                        // This activity keeps its ResendCodeTimer in resendTimer. It is given 3000
                        // and 1000.
                        activity.resendTimer = activity.new ResendCodeTimer(3000, 1000);
                        // Replaces whatever timer resendTimer held before and starts the new one.
                        activity.resendTimer.start();
                    } else {
                        BaseHelper.showDialog(activity, "提示", retMsg
                                        + "，交易状态码:" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }

                } else if ("2008".equals(retCode)) {
                    // Under "2008", only PROCESSING produces a dialog; any other result_pay shows
                    // nothing.
                    String result_pay = objContent.optString("result_pay");
                    if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                        BaseHelper
                                .showDialog(
                                        activity,
                                        "提示",
                                        objContent.optString("ret_msg")
                                                + "交易状态码："
                                                + retCode,
                                        android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    // For example, ret_code "1001" with ret_msg "fail" shows "fail，交易状态码:1001".
                    BaseHelper.showDialog(activity, "提示", retMsg + "，交易状态码:"
                                    + retCode,
                            android.R.drawable.ic_dialog_alert);
                }
                // The switch has no default, so other what values skip straight to the base
                // handler.
                break;
        }
        // The framework's Handler.handleMessage has an empty body, so this call adds no behaviour.
        super.handleMessage(msg);
    }

}
