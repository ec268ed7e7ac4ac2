/*
 * On click, opens NewWebViewActivity on the leaderboard activity page, passing a fixed title and
 * URL. Clicks reach onThrottledClick through the ThrottledClickListener base.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 活动页面跳转
 */
class AwardWebClickListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    AwardWebClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // NewWebViewActivity is started with the extra keys "title" and "url", so renaming either
        // key changes what it receives.
        intent.putExtra("title", "夺标风云榜");
        intent.putExtra("url", "https://www.p2p-platform.example/Wechat2/Activity/award20160530");
        intent.setClass(activity, NewWebViewActivity.class);
        activity.startActivity(intent);
    }
}
