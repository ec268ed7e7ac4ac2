/*
 * Interprets payment results that arrive as JSON strings in messages with what=1. It reads
 * ret_code, ret_msg and result_pay. When ret_code is "0000" and result_pay is SUCCESS, it shows
 * pay success and starts a SuccessCountDownTimer. Other outcomes show an alert with the message
 * and the code. Messages with any other what value skip the switch, and every message then goes to
 * super.handleMessage.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/** 支付结果处理，解析返回结果，成功时启动计时器 */
class OrderMonthPayResultHandler extends Handler {
    final OrderMonthActivity activity;

    OrderMonthPayResultHandler(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast happens before the switch, so every message, whatever its what, must carry a
        // String or null in obj.
        String strRet = (String) msg.obj;
        switch (msg.what) {
            case 1: {
                JSONObject obj = BaseHelper.string2JSON(strRet);
                // optString returns an empty string for a missing key, so an absent ret_code ends
                // in the final else branch.
                String TradeState = obj.optString("ret_code");
                String ret_msg = obj.optString("ret_msg");
                Log.i("hcyd", "retCode=" + TradeState);
                if ("0000".equals(TradeState)) {
                    // equalsIgnoreCase also accepts "success". With ret_code "0000" but any other
                    // result_pay, the alert shows ret_msg and the code instead.
                    if("SUCCESS".equalsIgnoreCase(obj.optString("result_pay"))){

                        activity.loadingHelper.showPaySuccess(activity);

                        // SuccessCountDownTimer is an inner class of the activity, hence
                        // activity.new. It runs 3000 ms in 1000 ms ticks, and storing it in
                        // retryTimer keeps a reference on the activity.
                        activity.retryTimer = activity.new SuccessCountDownTimer(3000, 1000);
                        activity.retryTimer.start();

                    } else {
                        BaseHelper.showDialog(activity, "提示",
                                ret_msg + "，" + "交易状态码:" + TradeState,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else if ("2008".equals(TradeState)) {
                    // 处理中
                    if("PROCESSING".equalsIgnoreCase(obj.optString("result_pay"))){
                        // Reached only for ret_code "2008" with result_pay PROCESSING in any case.
                        // Code "2008" with any other result_pay shows no dialog at all.
                        BaseHelper.showDialog(activity, "提示",
                                obj.optString("ret_msg") + "交易状态码：" + TradeState,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    BaseHelper.showDialog(activity, "提示",
                            ret_msg + "，" + "交易状态码:" + TradeState,
                            android.R.drawable.ic_dialog_alert);
                }
                break;
            }
        }
        // Called for every message after the switch, including those the switch ignored.
        super.handleMessage(msg);
    }
}
