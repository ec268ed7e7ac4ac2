/*
 * Throttled click handler that opens NewWebViewActivity. It passes a fixed page title in the
 * "title" extra and a fixed page address in the "url" extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 奖励的监听器
class AwardClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    AwardClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onThrottledClick(View v) {
        Intent jumpToWeb = new Intent();
        jumpToWeb.putExtra("title", "夺标风云榜");
        jumpToWeb.putExtra("url",
                "https://www.finance-app.example/Wechat2/Activity/award20160530");
        // setClass makes this an explicit intent, so only NewWebViewActivity receives it.
        jumpToWeb.setClass(activity, NewWebViewActivity.class);
        activity.startActivity(jumpToWeb);
    }
}
