/*
 * On a throttled click, builds a confirmation dialog for calling customer service. Its cancel
 * button is handled by ServiceDialogCancelListener and its confirm button by
 * CustomerServiceCallListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MoreCustomerServiceClickListener extends ThrottledClickListener {

    final MoreActivity activity;

    MoreCustomerServiceClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A custom TextView is used instead of setMessage so the prompt can be centred with its
        // own padding and 16sp text.
        TextView message = new TextView(activity);
        String messageString = "\n是否呼叫客服热线？\n";
        message.setText(messageString);
        message.setPadding(0, 30, 0, 10);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(16);
        // Wrapping the activity in a ContextThemeWrapper gives the dialog the Material light alert
        // theme.
        Dialog serviceDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
        ).setView(message).setNegativeButton("取消", new ServiceDialogCancelListener(this)).setPositiveButton("确认", new CustomerServiceCallListener(this)).create();
        if (!serviceDialog.isShowing()) {
            serviceDialog.show();
        }
    }
}
