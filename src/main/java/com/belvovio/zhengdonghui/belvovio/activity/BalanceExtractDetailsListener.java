/*
 * Opens TransactionDetailsActivity from the balance screen with type "2" and the username as
 * extras. type is passed as a String, so the receiving screen must read it with getStringExtra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class BalanceExtractDetailsListener extends ThrottledClickListener {
    private final BalanceExtractActivity activity;

    BalanceExtractDetailsListener(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", "2");// 用来进入不同的详情类型
        intent.putExtra("username", activity.username);
        intent.setClass(activity, TransactionDetailsActivity.class);
        activity.startActivity(intent);
    }
}
