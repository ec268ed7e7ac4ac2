/*
 * Finishes RegisterSecondActivity when the bound close view is clicked, with no other cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class RegisterSecondCloseListener implements View.OnClickListener {
    final RegisterSecondActivity activity;

    RegisterSecondCloseListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
