/*
 * Opens NewWebViewActivity to show the withdrawal rules page, passing a title and a fixed page
 * address as string extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

 //查看提现规则
class ExtractNewRulesListener extends ThrottledClickListener {

    final ExtractNewActivity activity;

    ExtractNewRulesListener(ExtractNewActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", "提现规则");
        // The page address is written directly here, so pointing to a different rules page means
        // editing this string.
        intent.putExtra("url", "https://www.lending-app.example/wechat2/problem/problem6");
        intent.setClass(activity, NewWebViewActivity.class);
        activity.startActivity(intent);
    }
}
