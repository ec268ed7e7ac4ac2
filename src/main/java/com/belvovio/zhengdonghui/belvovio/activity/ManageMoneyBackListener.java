/*
 * Finishes ManageMoneyCenterActivity when its back control is clicked, which returns to the screen
 * below it in the task.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ManageMoneyBackListener implements View.OnClickListener {

    final ManageMoneyCenterActivity activity;

    ManageMoneyBackListener(ManageMoneyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
