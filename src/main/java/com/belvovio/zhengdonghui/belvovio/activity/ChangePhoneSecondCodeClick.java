/*
 * Throttled handler for the code button that only starts the activity's countdownTimer. No request
 * is sent from this handler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangePhoneSecondCodeClick extends ThrottledClickListener {
    final ChangePhoneSecondActivity activity;
    ChangePhoneSecondCodeClick(ChangePhoneSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onThrottledClick(View v) {
       activity.countdownTimer.start();
    }

}
