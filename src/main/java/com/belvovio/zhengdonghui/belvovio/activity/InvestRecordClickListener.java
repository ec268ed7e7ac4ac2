/*
 * On a throttled click, opens InvestRecordActivity from RecordQueryActivity and passes the
 * activity's username and a type extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvestRecordClickListener extends ThrottledClickListener {
    final RecordQueryActivity activity;

    InvestRecordClickListener(RecordQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent investRecordIntent = new Intent();
        investRecordIntent.putExtra("username", activity.username);
        // TransactionDetailsClickListener sends "0" under the same key; this listener always sends
        // "1".
        investRecordIntent.putExtra("type", "1");
        investRecordIntent.setClass(activity, InvestRecordActivity.class);
        activity.startActivity(investRecordIntent);
    }
}
