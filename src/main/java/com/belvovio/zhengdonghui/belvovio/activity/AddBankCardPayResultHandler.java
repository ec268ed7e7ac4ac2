/*
 * Interprets a payment result sent as a JSON string in msg.obj with what equal to 1; other values
 * are ignored. ret_code "0000" with result_pay "SUCCESS" continues by caller. From
 * BalanceExtractActivity, a success dialog and a countdown start. From SalaryExtractActivity, the
 * payment info goes to a new SalaryExtractActivity, and both screens finish. Other results show
 * ret_msg and ret_code in an alert.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;

import org.json.JSONObject;

/**
 * 处理支付结果的消息处理器。
 */
class AddBankCardPayResultHandler extends Handler {

    final AddBankCardActivity activity;

    AddBankCardPayResultHandler(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what) {
            case 1: {
                JSONObject resultObj = BaseHelper.string2JSON(str);
                // optString yields "" for a missing key, so a reply without ret_code falls to the
                // final else and shows an alert.
                String ret_code = resultObj.optString("ret_code");
                String ret_msg = resultObj.optString("ret_msg");
                if ("0000".equals(ret_code)) {
                    String pay_result = resultObj.optString("result_pay");
                    if ("SUCCESS".equalsIgnoreCase(pay_result)) {
                        // The two caller checks are separate ifs; a fromActivity matching neither
                        // name leaves success with no visible action.
                        if (activity.fromActivity.equals("BalanceExtractActivity")) {
                            activity.dialogHelper.showPaySuccess(activity);
                            // CertCountdownTimer is an inner class, so it is built through this
                            // activity instance; 5000 and 1000 mean a five-second run ticking each
                            // second.
                            activity.certCountdown = activity.new CertCountdownTimer(5000, 1000);
                            activity.certCountdown.start();
                        }
                        if (activity.fromActivity.equals("SalaryExtractActivity")) {
                            Intent intent = new Intent();
                            intent.putExtra("payInfoData", activity.payInfo);
                            intent.setClass(activity, SalaryExtractActivity.class);
                            activity.startActivity(intent);
                            // The certification screen is finished through its static instance
                            // field before this activity finishes, so neither stays on the back
                            // stack.
                            ExtractCertificationActivity.instance.finish();
                            activity.finish();
                            Toast.makeText(activity, "认证银行卡成功!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        BaseHelper.showDialog(activity, "提示", ret_msg + "，交易状态码:" + ret_code,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else if ("2008".equals(ret_code)) {
                    String pay_result = resultObj.optString("result_pay");
                    // Under "2008" only a "PROCESSING" result_pay shows a dialog; any other value
                    // shows nothing.
                    if ("PROCESSING".equalsIgnoreCase(pay_result)) {
                        BaseHelper.showDialog(activity, "提示",
                                resultObj.optString("ret_msg") + "交易状态码：" + ret_code,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    BaseHelper.showDialog(activity, "提示", ret_msg + "，交易状态码:" + ret_code,
                            android.R.drawable.ic_dialog_alert);
                }
                break;
            }
            default:
                break;
        }
        // The base handleMessage is called after the switch for every message, including ignored
        // ones.
        super.handleMessage(msg);
    }
}
