/*
 * Turns the string result of a card top-up into feedback on OrderActivity. The reply is parsed
 * with BaseHelper, ret_code picks the branch, and result_pay decides the outcome within that
 * branch. A confirmed payment shows the success state through the activity's progressHelper and
 * starts a new RetryTimer. Every other outcome shows an alert dialog or nothing. The handler holds
 * the activity strongly and writes its retryTimer field.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/**
 * Handles the payment result of the card top-up in OrderActivity, returned as a JSON string. On
 * success the RetryTimer runs the balance recheck.
 */
class PayResultHandler extends Handler {

    /**
     * Strong reference; this handler reads progressHelper and replaces retryTimer on this
     * activity.
     */
    final OrderActivity activity;

    PayResultHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is cast before what is checked, so every message sent here must carry a String.
        String str = (String) msg.obj;
        switch (msg.what) {
            // Only what == 1 carries a payment result; all other codes are ignored.
            case 1:
                // optString returns a default instead of throwing on a missing key, so a reply
                // without ret_code matches neither known code and reaches the final dialog.
                JSONObject jsonObject = BaseHelper.string2JSON(str);
                String retCode = jsonObject.optString("ret_code");
                String retMsg = jsonObject.optString("ret_msg");
                Log.i("hcyd", "retCode=" + retCode);
                // "0000" only means the request was accepted. The payment counts as successful
                // only when result_pay equals SUCCESS, ignoring case.
                if ("0000".equals(retCode)) {
                    // 支付成功
                    String payResult = jsonObject.optString("result_pay");
                    if ("SUCCESS".equalsIgnoreCase(payResult)) {
                        // The success state is shown before the timer starts, so the recheck
                        // follows the visible confirmation.
                        activity.progressHelper.showPaySuccess(activity);
                        // The timer is built with 3000 ms and 1000 ms. It replaces whatever
                        // retryTimer held before.
                        activity.retryTimer = activity.new RetryTimer(3000L, 1000L);
                        activity.retryTimer.start();
                    } else {
                        // The request was accepted but not paid: the dialog has the same format as
                        // the final branch.
                        BaseHelper.showDialog(activity, "提示", retMsg + "，交易状态码:"
                                + retCode, android.R.drawable.ic_dialog_alert);
                    }
                } else if ("2008".equals(retCode)) {
                    // With code 2008, only a PROCESSING result shows a dialog; any other
                    // result_pay shows nothing.
                    String payResult = jsonObject.optString("result_pay");
                    if ("PROCESSING".equalsIgnoreCase(payResult)) {
                        // This dialog reads ret_msg again and joins it to the code with no comma.
                        BaseHelper.showDialog(activity, "提示", jsonObject
                                .optString("ret_msg")
                                + "交易状态码：" + retCode, android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    // Every other code shows ret_msg together with the code.
                    BaseHelper.showDialog(activity, "提示", retMsg + "，交易状态码:"
                            + retCode, android.R.drawable.ic_dialog_alert);
                }
                break;
            default:
                break;
        }
        // The base Handler is still called for every message, including ignored codes.
        super.handleMessage(msg);
    }
}
