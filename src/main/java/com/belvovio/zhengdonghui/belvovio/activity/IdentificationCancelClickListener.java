/*
 * A plain View.OnClickListener without the throttling the submit button uses, so every tap is
 * handled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.view.View;

/**
 * Cancel button: returns Activity.RESULT_CANCELED and closes.
 */
class IdentificationCancelClickListener implements View.OnClickListener {
    final IdentificationActivity activity;

    IdentificationCancelClickListener(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
