/*
 * Turns the payment result posted to the pay activity into feedback for the user. A message with
 * what 1 carries a JSON string. Its ret_code and result_pay fields choose between starting a
 * loading dialog with a three-second countdown and showing an alert with the returned message and
 * code. Messages with any other what value skip the switch and only reach the base Handler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/**
 * 支付结果Handler
 */
class AccountPayHandler extends Handler {

    /**
     * Owning pay activity; its loadingHelper and payTimer fields are read and written directly.
     */
    private final AccountPayActivity activity;

    AccountPayHandler(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String strRet = (String) msg.obj;
        switch (msg.what) {
            case 1:
                // optString returns an empty string for an absent key, so a missing ret_code
                // reaches the final else branch and is shown as an empty code.
                JSONObject jsonObject = BaseHelper.string2JSON(strRet);
                String retCode = jsonObject.optString("ret_code");
                String retMsg = jsonObject.optString("ret_msg");
                Log.i("hcyd", "retCode=" + retCode);
                if ("0000".equals(retCode)) {
                    String resultPay = jsonObject.optString("result_pay");
                    if ("SUCCESS".equalsIgnoreCase(resultPay)) {
                        activity.loadingHelper.showAnimDialog(activity);
                        // The timer runs 3000 ms in 1000 ms steps, so it ticks about three times
                        // before finishing. The new timer replaces whatever was in the activity's
                        // payTimer field.
                        activity.payTimer = activity.new PayCountDownTimer(3000L, 1000L);
                        activity.payTimer.start();
                    } else {
                        BaseHelper.showDialog(activity, "提示", retMsg + "，交易状态码:" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else if ("2008".equals(retCode)) {
                    // Code 2008 shows a dialog only when result_pay is PROCESSING; with any other
                    // result_pay this branch shows nothing.
                    String resultPay = jsonObject.optString("result_pay");
                    if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                        BaseHelper.showDialog(activity, "提示", jsonObject.optString("ret_msg") + "交易状态码：" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    BaseHelper.showDialog(activity, "提示", retMsg + "，交易状态码:" + retCode,
                            android.R.drawable.ic_dialog_alert);
                }
                break;
            default:
                break;
        }
        // Runs for every message, including the handled case 1.
        super.handleMessage(msg);
    }
}
