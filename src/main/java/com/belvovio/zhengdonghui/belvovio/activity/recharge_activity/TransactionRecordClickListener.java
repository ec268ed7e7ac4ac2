/*
 * Opens TransactionDetailsActivity from NewAccountPayActivity for the saved user, passing the
 * username and a fixed type of "1". ViewRecordClickListener sends the same extras from
 * RechargeActivity, so a change to the expected extras must be made in both.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.TransactionDetailsActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 监听器，点击跳转历史交易记录页面
 */
class TransactionRecordClickListener extends ThrottledClickListener {
    final NewAccountPayActivity activity;

    TransactionRecordClickListener(NewAccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The user is read from AppPrefs at click time, so the request uses whichever user is
        // saved when the view is tapped.
        User user = AppPrefs
                .getSavedUser(activity);
        Intent intent = new Intent();
        intent.putExtra("username", user.getUsername());
        intent.putExtra("type", "1");
        intent.setClass(activity,
                TransactionDetailsActivity.class);
        activity.startActivity(intent);
    }

}
