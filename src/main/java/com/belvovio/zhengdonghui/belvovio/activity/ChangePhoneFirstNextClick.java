/*
 * Throttled handler that opens ChangePhoneSecondActivity. It does not finish this screen, so going
 * back from the second step returns here.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangePhoneFirstNextClick extends ThrottledClickListener {

    final ChangePhoneFirstActivity activity;

    ChangePhoneFirstNextClick(ChangePhoneFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePhoneSecondActivity.class);
        activity.startActivity(intent);
    }

}
