/*
 * Opens IdentifiCardActivity from NewAccountPayActivity; clicks go through ThrottledClickListener,
 * which decides when onThrottledClick runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class IdentifyCardClickListener extends ThrottledClickListener {
    final NewAccountPayActivity activity;

    IdentifyCardClickListener(NewAccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(activity,
                IdentifiCardActivity.class);
        // Started for a result with request code 29, so NewAccountPayActivity's onActivityResult
        // receives the outcome under that code, and both places must agree on it.
        activity.startActivityForResult(intent,
                29);
    }

}
