/*
 * Opens the tender record list for this debt, passing the activity's debt id and username as the
 * extras "id" and "username" that the record screen reads for its requests.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 查看投资记录点击监听器 - 启动投资记录页面。
 */
class ActiveDebtDetailRecordClickListener extends ThrottledClickListener {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailRecordClickListener(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", activity.debtId);
        intent.putExtra("username", activity.username);
        intent.setClass(activity, ActiveTenderRecordActivity.class);
        activity.startActivity(intent);
    }
}
