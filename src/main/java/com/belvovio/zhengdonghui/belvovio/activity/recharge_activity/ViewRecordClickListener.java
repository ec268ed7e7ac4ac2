/*
 * Opens TransactionDetailsActivity from RechargeActivity with the saved user's username and type
 * "1", the same extras that TransactionRecordClickListener sends from NewAccountPayActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.TransactionDetailsActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * {点击查看资金流水}处理方法
 */
class ViewRecordClickListener extends ThrottledClickListener {
    final RechargeActivity activity;

    ViewRecordClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The user is read at click time from AppPrefs, so the screen opens for whichever user is
        // saved at that moment.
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
