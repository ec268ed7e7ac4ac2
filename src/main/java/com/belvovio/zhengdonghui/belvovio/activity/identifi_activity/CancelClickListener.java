/*
 * Click handler that closes the identity screen and reports RESULT_CANCELED to the activity that
 * started it for a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.app.Activity;

/** 取消按钮点击 */
class CancelClickListener implements android.view.View.OnClickListener {

    final IdentifiCardActivity activity;

    CancelClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The result is set before finish so the caller's onActivityResult receives
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
