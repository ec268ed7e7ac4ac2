/*
 * Finishes SetPayPasswordActivity when the bound view is clicked, with no throttling.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SetPayPasswordCloseListener implements View.OnClickListener {
    final SetPayPasswordActivity activity;

    SetPayPasswordCloseListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
