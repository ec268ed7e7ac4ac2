/*
 * Throttled click handler that builds and shows a notice dialog saying the bound phone number can
 * be changed only through customer service, with cancel and confirm buttons.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class PhoneBindDialogClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    PhoneBindDialogClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        TextView textView = new TextView(activity);
        textView.setText("\n如需修改手机绑定号码,请联系客服!\n");
        textView.setPadding(0, 30, 0, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);

        // The builder context is wrapped with the Material light alert theme, a platform style
        // available from API 21.
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_Material_Light_Dialog_Alert)).setView(textView)
                .setNegativeButton("取消", new DialogCancelListener(this))
                .setPositiveButton("确认", new DialogConfirmListener(this)).create();
        // The dialog is new on every click, so this check always passes and show runs each time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
