/*
 * On a throttled click, builds and shows a confirmation dialog over NewMoreActivity that asks
 * whether to call the customer hotline. A centred TextView is the whole body of the dialog. Cancel
 * goes to DialogDismissListener and Confirm goes to HotlineConfirmListener, and both are given
 * this listener.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class HotlineDialogClickListener extends ThrottledClickListener {
    final NewMoreActivity activity;

    HotlineDialogClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        TextView customView = new TextView(activity);
        customView.setText("\n是否呼叫客服热线？\n");
        customView.setPadding(0, 30, 0, 10);
        customView.setGravity(Gravity.CENTER);
        customView.setTextSize(16);
        // Wrapping the activity in the Material light alert theme styles the dialog separately
        // from the activity's own theme.
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_Material_Light_Dialog_Alert)).setView(customView)
                .setNegativeButton("取消", new DialogDismissListener(this))
                .setPositiveButton("确认", new HotlineConfirmListener(this))
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
