/*
 * Handles the next button of the password-recovery screen by reusing or checking the phone number,
 * then asking the activity to send an SMS code.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义下一步按钮点击事件监听类
class FindPasswordFirstNextClickListener extends ThrottledClickListener {
    final FindPasswordFirstActivity activity;

    FindPasswordFirstNextClickListener(FindPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // With a bound phone, the stored cellphone is used as it is. Otherwise the typed number,
        // trimmed of spaces, is stored first so requestSms sends it, and an invalid number only
        // shows a dialog.
        if (this.activity.phoneBound) {
            this.activity.requestSms();
        } else {
            this.activity.cellphone = this.activity.phoneEditText.getText().toString().trim();
            if (this.activity.isValidPhone(this.activity.cellphone)) {
                this.activity.requestSms();
            } else {
                DialogHelper.showDialogMessage(this.activity, "请输入正确的手机号!");
            }
        }
    }
}
