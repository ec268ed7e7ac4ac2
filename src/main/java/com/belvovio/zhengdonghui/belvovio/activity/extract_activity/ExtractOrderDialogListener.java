package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 显示密码键盘
 */
class ExtractOrderDialogListener extends ThrottledClickListener {

    final ExtractOrderActivity activity;

    ExtractOrderDialogListener(ExtractOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the password keyboard. The entered password comes back through onConfirm.
     */
    @Override
    protected void onThrottledClick(View view) {
        activity.showPasswordDialog();
    }
}
