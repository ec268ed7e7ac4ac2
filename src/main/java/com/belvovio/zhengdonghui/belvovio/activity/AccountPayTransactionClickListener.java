/*
 * Opens TransactionDetailsActivity from the account-pay screen on a throttled click, passing the
 * activity's username and a fixed type of "1".
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountPayTransactionClickListener extends ThrottledClickListener {

    final AccountPayActivity activity;

    AccountPayTransactionClickListener(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", activity.username);
        // The type goes in as a String extra, so it is read back as a string, not an int.
        intent.putExtra("type", "1");
        intent.setClass(activity, TransactionDetailsActivity.class);
        activity.startActivity(intent);
    }
}
