/*
 * Finishes RegisterFirstActivity when the bound close view is clicked, with no other cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class RegisterFirstCloseListener implements View.OnClickListener {
    final RegisterFirstActivity activity;

    RegisterFirstCloseListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
