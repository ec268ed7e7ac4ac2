/*
 * Opens the debt product detail screen with the activity's activeDebtDetail as an extra, read at
 * click time so it holds the detail the handler last stored.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 点击监听器 - 启动债权产品详情页面。
 */
class ActiveDebtDetailProductClickListener extends ThrottledClickListener {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailProductClickListener(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("activeDebtDetail", activity.activeDebtDetail);
        intent.setClass(activity, ActiveDebtProductDetailActivity.class);
        activity.startActivity(intent);
    }
}
