/*
 * Closes RegisterThirdActivity on click; it implements View.OnClickListener directly instead of
 * the throttled base.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class RegisterThirdFinishListener implements View.OnClickListener {

    final RegisterThirdActivity activity;

    RegisterThirdFinishListener(RegisterThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
