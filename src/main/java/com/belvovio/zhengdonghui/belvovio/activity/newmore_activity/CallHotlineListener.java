/*
 * Shows a confirmation dialog asking whether to call the customer-service hotline. Each click
 * builds a new dialog. Its Cancel button goes to CancelDialogListener and its Confirm button to
 * ConfirmCallListener, and both are given this listener as their parent.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CallHotlineListener extends ThrottledClickListener {

    final NewMoresActivity activity;

    CallHotlineListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        TextView tv = new TextView(activity);
        tv.setText("\n是否呼叫客服热线？\n");
        tv.setPadding(0, 30, 0, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // The Material light alert theme comes from wrapping the activity context, not from a
        // theme id passed to the builder.
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                .setView(tv)
                .setNegativeButton("取消", new CancelDialogListener(this))
                .setPositiveButton("确认", new ConfirmCallListener(this))
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
