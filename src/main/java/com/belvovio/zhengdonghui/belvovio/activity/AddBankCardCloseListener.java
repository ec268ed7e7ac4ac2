/*
 * Close button for the add-card screen; it only finishes the activity, with no request or
 * confirmation.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class AddBankCardCloseListener implements View.OnClickListener {
    private final AddBankCardActivity activity;

    AddBankCardCloseListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
