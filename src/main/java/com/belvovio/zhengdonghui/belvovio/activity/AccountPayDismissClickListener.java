/*
 * Dismisses the account-pay screen's reminderPopup when the bound view is clicked, acting through
 * ThrottledClickListener's onThrottledClick hook.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountPayDismissClickListener extends ThrottledClickListener {

    /**
     * The activity whose reminderPopup is closed.
     */
    final AccountPayActivity activity;

    AccountPayDismissClickListener(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.reminderPopup.dismiss();
    }
}
