/*
 * Closes the pay screen when the back control is tapped, by finishing AccountPayActivity with no
 * result set.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class AccountPayBackClickListener implements View.OnClickListener {
    final AccountPayActivity activity;

    AccountPayBackClickListener(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
