/*
 * Click handler that closes AccountSetActivity by calling finish, returning to the screen beneath
 * it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class AccountSetCloseListener implements View.OnClickListener {
    final AccountSetActivity activity;

    AccountSetCloseListener(AccountSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
