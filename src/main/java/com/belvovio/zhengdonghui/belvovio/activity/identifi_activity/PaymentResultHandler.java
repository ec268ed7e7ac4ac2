/*
 * Interprets a payment result string posted with what == 1, parsing it with BaseHelper.string2JSON
 * and branching on ret_code and result_pay. A 0000 code with SUCCESS shows the pay-success view
 * and starts a new RechargeTimer on the activity. A 2008 code with PROCESSING shows ret_msg and
 * the code. Any other code, or 0000 without SUCCESS, shows ret_msg and the code in an alert.
 * Messages with any other what value are only passed to the base Handler.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/**
 * 支付结果接受后的处理
 */
class PaymentResultHandler extends Handler {

    final IdentifiCardActivity activity;

    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so this
     * must be created on a thread that has one.
     */
    PaymentResultHandler(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The cast runs before the switch, so obj must be a String or null for every message, not
        // only for what == 1.
        String strRet = (String) msg.obj;
        JSONObject jo;
        String retCode = "";
        switch (msg.what) {
            case 1:
                jo = BaseHelper.string2JSON(strRet);
                String strTitle = "";
                String strMsg = "";
                String result_pay = "";
                String ret_msg = "";
                // optString returns "" for a missing key, so an absent ret_code falls through to
                // the final else branch.
                retCode = jo.optString("ret_code");
                ret_msg = jo.optString("ret_msg");
                Log.i("hcyd", "retCode=" + retCode);
                if ("0000".equals(retCode)) {
                    result_pay = jo.optString("result_pay");
                    // equalsIgnoreCase also accepts lower-case values such as "success".
                    if ("SUCCESS".equalsIgnoreCase(result_pay)) {
                        activity.loadingDialog.showPaySuccess(activity);
                        // activity.new is required because RechargeTimer is an inner class of
                        // IdentifiCardActivity; the new timer replaces whatever countDownTimer
                        // held.
                        activity.countDownTimer = activity.new RechargeTimer(3000, 1000);
                        activity.countDownTimer.start();
                    } else {
                        strTitle = "提示";
                        strMsg = ret_msg + "，交易状态码:" + retCode;
                        BaseHelper.showDialog(activity, strTitle, strMsg,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else if ("2008".equals(retCode)) {
                    result_pay = jo.optString("result_pay");
                    // For 2008 with any other result_pay, no dialog is shown.
                    if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                        strTitle = "提示";
                        String strOrderId = jo.optString("ret_msg");
                        // For example, ret_msg "X" gives "X交易状态码：2008".
                        strMsg = strOrderId + "交易状态码：" + retCode;
                        BaseHelper.showDialog(activity, strTitle, strMsg,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    strTitle = "提示";
                    // For example, ret_code 1001 with ret_msg "fail" shows "fail，交易状态码:1001".
                    strMsg = ret_msg + "，交易状态码:" + retCode;
                    BaseHelper.showDialog(activity, strTitle, strMsg,
                            android.R.drawable.ic_dialog_alert);
                }
                break;


        }
        // The base call runs for every message once the switch is done.
        super.handleMessage(msg);
    }
}
