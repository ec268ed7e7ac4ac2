package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.OnThrottledClickListener;

class ChangePhoneSecondCodeClick extends OnThrottledClickListener {
    final ChangePhoneSecondActivity activity;
    ChangePhoneSecondCodeClick(ChangePhoneSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onThrottledClick(View v) {
       activity.countdownTimer.start();
    }

}
