/*
 * On a throttled click, reads and trims the phone number into RegisterFirstActivity.phone. It
 * requests an SMS code only if isValidPhone accepts the number; otherwise it shows a dialog asking
 * for a correct number.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;

class PhoneNextClickListener extends ThrottledClickListener {
    final RegisterFirstActivity activity;

    PhoneNextClickListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // phone is stored before validation because SendSmsCallback's getParams reads this field.
        activity.phone = activity.phoneEdit.getText().toString().trim();
        if (activity.isValidPhone(activity.phone)) {
            activity.sendSmsCode();
        } else {
            DialogHelper.showDialogMessage(activity, "请输入正确的手机号!");
        }
    }
}
