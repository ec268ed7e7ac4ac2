/*
 * Shows a fixed dialog telling the user to contact customer service to change the bound phone
 * number.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SafeCenterPhoneHintClickListener extends ThrottledClickListener {

    final SafeCenterActivity activity;

    SafeCenterPhoneHintClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The message is fixed text; nothing here lets the user edit the phone number.
        DialogHelper.showDialogMessage(activity, "如需修改手机绑定号码,请联系客服!");
    }
}
