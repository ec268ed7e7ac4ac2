/*
 * Opens a fixed web page in NewWebViewActivity when the bound view is clicked, reacting through
 * ThrottledClickListener's onThrottledClick hook rather than a plain onClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AwardClickListener extends ThrottledClickListener {
    final FinanceTransferActivity activity;

    AwardClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The page title and address travel as the "title" and "url" extras, and the owning
        // FinanceTransferActivity is both the start context and the launcher.
        Intent intent = new Intent();
        intent.putExtra("title", "夺标风云榜");
        intent.putExtra("url", "https://www.finance-portal.example/Wechat2/Activity/award20160530");
        intent.setClass(this.activity, NewWebViewActivity.class);
        this.activity.startActivity(intent);
    }
}
