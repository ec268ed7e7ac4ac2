/*
 * Closes NewAccountPayActivity when the attached view is clicked, and finish() returns the user to
 * the screen below it.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.View;

/**
 * 点击事件处理
 */
class CloseAccountPayListener implements View.OnClickListener {
    final NewAccountPayActivity activity;

    CloseAccountPayListener(NewAccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
