/*
 * On a throttled click, opens TransactionDetailsActivity from RecordQueryActivity and passes the
 * username and a type extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransactionDetailsClickListener extends ThrottledClickListener {
    final RecordQueryActivity activity;

    TransactionDetailsClickListener(RecordQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent detailsIntent = new Intent();
        detailsIntent.putExtra("username", activity.username);
        // InvestRecordClickListener sends "1" under the same key; this listener always sends "0".
        detailsIntent.putExtra("type", "0");
        detailsIntent.setClass(activity, TransactionDetailsActivity.class);
        activity.startActivity(detailsIntent);
    }
}
