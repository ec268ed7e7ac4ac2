/*
 * Shows a dialog saying that changing the bound phone number requires contacting customer service.
 * The message is a centered TextView used as the dialog's custom view; the cancel button closes it
 * through DismissDialogListener and the confirm button is handled by PhoneBindingConfirmListener.
 * A new dialog is built on each click.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class PhoneBindingDialogListener extends ThrottledClickListener {
    final AccountSetActivity activity;

    PhoneBindingDialogListener(AccountSetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        TextView messageView = new TextView(this.activity);
        messageView.setText("\n如需修改手机绑定号码,请联系客服!\n");
        messageView.setPadding(0, 30, 0, 10);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16.0F);
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.activity,
                android.R.style.Theme_Material_Light_Dialog_Alert)).setView(messageView)
                .setNegativeButton("取消", new DismissDialogListener(this))
                .setPositiveButton("确认", new PhoneBindingConfirmListener(this))
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
