package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * Cancel button: returns 0 (Activity.RESULT_CANCELED) and closes.
 */
class IdentificationCancelClickListener implements View.OnClickListener {
    final IdentificationActivity activity;

    IdentificationCancelClickListener(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(0);
        activity.finish();
    }
}
