package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.OnThrottledClickListener;

class ChangePhoneFirstNextClick extends OnThrottledClickListener {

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
