/*
 * Opens the tender record screen for the current fixed debt, handing it the debt id and the
 * username under the extras id and username.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FixedDebtDetailRecordClickListener extends ThrottledClickListener {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailRecordClickListener(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // This is the same fixedDebtId the detail request sends, so both screens refer to one
        // debt.
        intent.putExtra("id", this.activity.fixedDebtId);
        intent.putExtra("username", this.activity.username);
        intent.setClass(this.activity, TenderRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
