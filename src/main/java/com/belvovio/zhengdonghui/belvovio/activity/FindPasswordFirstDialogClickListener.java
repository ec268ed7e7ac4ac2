/*
 * Runs after the SMS step's dialog is tapped: dismisses it and opens a code-entry screen. The
 * action, phone number and SMS reply go along as the extras ctl, cellphone and sendSms. The
 * current screen is then finished, so Back skips it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

// 定义提示对话框点击事件监听类
class FindPasswordFirstDialogClickListener implements DialogInterface.OnClickListener {
    final FindPasswordFirstActivity.SmsResultHandler dialogHolder;
    final FindPasswordFirstActivity activity;

    FindPasswordFirstDialogClickListener(FindPasswordFirstActivity.SmsResultHandler dialogHolder, FindPasswordFirstActivity activity) {
        this.dialogHolder = dialogHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        // The action picks the next screen: "gesture" opens WriteGestureCAPTCHAActivity, and any
        // other value opens WriteCAPTCHAActivity. action must not be null, since equals is called
        // on it.
        if (this.activity.action.equals("gesture")) {
            intent = new Intent();
            intent.putExtra("ctl", this.activity.action);
            intent.putExtra("cellphone", this.activity.cellphone);
            intent.putExtra("sendSms", this.activity.smsInfo);
            intent.setClass(this.activity, WriteGestureCAPTCHAActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        intent = new Intent();
        intent.putExtra("ctl", this.activity.action);
        intent.putExtra("cellphone", this.activity.cellphone);
        intent.putExtra("sendSms", this.activity.smsInfo);
        intent.setClass(this.activity, WriteCAPTCHAActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
