/*
 * Confirm handler for the dialog shown after a login-password change. It clears the saved user and
 * sends the user to LoginActivity, tagging the intent with a "from" extra naming this screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

class ChangeLoginPasswordDialogClick implements DialogInterface.OnClickListener {

    final ChangeLoginPasswordActivity.ChangeLoginPasswordResultHandler holder;
    final ChangeLoginPasswordActivity activity;

    ChangeLoginPasswordDialogClick(ChangeLoginPasswordActivity.ChangeLoginPasswordResultHandler holder, ChangeLoginPasswordActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); // 点击按钮时丢弃该对话框
        // The saved user is cleared before LoginActivity starts, so the login screen opens without
        // the old stored account.
        AppPrefs.clearUser(activity);
        Intent intent = new Intent();
        intent.putExtra("from", "ChangeLoginPasswordActivity");
        // FLAG_ACTIVITY_CLEAR_TOP means that if a LoginActivity already exists in the task, every
        // activity above it, this one included, is finished instead of a second login screen being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent); // 用户点击确定须跳转到登录界面
    }

}
