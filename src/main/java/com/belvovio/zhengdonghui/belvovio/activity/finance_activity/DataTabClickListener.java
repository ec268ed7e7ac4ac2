/*
 * Opens FinanceFengContentActivity for the current transfer item on a throttled click, passing its
 * id with type "4" and index "2"; the detail and record tab listeners differ only in the index
 * they send.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DataTabClickListener extends ThrottledClickListener {
    final FinanceTransferActivity activity;

    DataTabClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // transferData must already be set on the activity, because its id is read at click time.
        Intent intent = new Intent(this.activity, FinanceFengContentActivity.class);
        intent.putExtra("id", this.activity.transferData.getId());
        intent.putExtra("type", "4");
        intent.putExtra("index", "2");
        this.activity.startActivity(intent);
    }
}
