/*
 * Confirm handler shown after a pay-password change. It closes the dialog and finishes
 * ChangePayPasswordActivity. Unlike the login-password flow, it keeps the stored user and does not
 * return to login.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class ChangePayPasswordDialogClick implements DialogInterface.OnClickListener {

    final ChangePayPasswordActivity.ChangePayPasswordResultHandler holder;
    final ChangePayPasswordActivity activity;

    ChangePayPasswordDialogClick(ChangePayPasswordActivity.ChangePayPasswordResultHandler holder, ChangePayPasswordActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); // 点击按钮时丢弃该对话框
        activity.finish();
    }

}
