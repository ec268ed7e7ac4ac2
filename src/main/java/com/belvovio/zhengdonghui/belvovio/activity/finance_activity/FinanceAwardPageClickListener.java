/*
 * Opens NewWebViewActivity with a fixed title and page address when tapped, so the page is shown
 * inside the app.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceAwardPageClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceAwardPageClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intentH5 = new Intent();
        // The page is described only through the "title" and "url" extras, so renaming a key
        // changes what the web view activity receives.
        intentH5.putExtra("title", "夺标风云榜");
        intentH5.putExtra("url", "https://www.finance-portal.example/Wechat2/Activity/award20160530");
        intentH5.setClass(activity, NewWebViewActivity.class);
        activity.startActivity(intentH5);
    }
}
