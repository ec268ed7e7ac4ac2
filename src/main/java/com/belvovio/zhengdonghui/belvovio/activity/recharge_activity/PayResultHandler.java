/*
 * Receives the outcome of the payment that PayCertificationHandler starts, which passes this
 * handler and message code 1 to payAuth. For code 1 the string result is parsed to JSON and
 * branched on ret_code and result_pay. A success starts RechargeOrderActivity's three-second
 * timer, which opens the success screen, and other outcomes show an alert with the message and
 * code. Other message codes are ignored.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    final RechargeOrderActivity activity;

    PayResultHandler(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("hcyd", "createHandler()成功进入");
        // The cast happens before the switch, so every message this handler receives must carry a
        // String or null in obj.
        String strRet = (String) msg.obj;

        switch (msg.what) {
            case 1:

                JSONObject objContent = BaseHelper.string2JSON(strRet);

                // optString returns an empty string for a missing key, so an absent code falls
                // through to the generic alert in the last branch.
                String retCode = objContent.optString("ret_code");
                String retMsg = objContent.optString("ret_msg");
                Log.i("hcyd", "retCode=" + retCode);

                if ("0000".equals(retCode)) {
                    // 此时应该还需要验签；
                    String result = objContent
                            .optString("result_pay");

                    if ("SUCCESS".equalsIgnoreCase(result)) {


                        // Shows the success indicator; the timer (3000 ms total, 1000 ms ticks)
                        // dismisses it after three seconds and opens RechargeOrderSuccessActivity,
                        // and the activity keeps the timer in paymentTimer.
                        activity.loadingHelper.showPaySuccess(activity);
                        activity.paymentTimer = activity.new PaymentResultTimer(3000,1000);
                        activity.paymentTimer.start();


                    } else {
                        BaseHelper.showDialog(activity, "提示", retMsg
                                        + "，交易状态码:" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }

                } else if ("2008".equals(retCode)) {
                    String result = objContent
                            .optString("result_pay");
                    // Under "2008" only a PROCESSING result shows a dialog; any other result_pay
                    // value in this branch gives no feedback.
                    if ("PROCESSING".equalsIgnoreCase(result)) {
                        BaseHelper.showDialog(activity,
                                "提示", objContent.optString("ret_msg")
                                        + "交易状态码：" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    // Example: ret_code "1005" with ret_msg "x" shows "x，交易状态码:1005".
                    BaseHelper.showDialog(activity, "提示", retMsg
                                    + "，交易状态码:" + retCode,
                            android.R.drawable.ic_dialog_alert);
                }

                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
