/*
 * On a throttled click, opens TheNextPaymentActivity from RecordQueryActivity and passes only the
 * activity's username. Unlike the other record screens, no type and no password extra is added.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class NextPaymentClickListener extends ThrottledClickListener {
    final RecordQueryActivity activity;

    NextPaymentClickListener(RecordQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent nextIntent = new Intent();
        nextIntent.putExtra("username", activity.username);
        nextIntent.setClass(activity, TheNextPaymentActivity.class);
        activity.startActivity(nextIntent);
    }
}
