package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the common-problem pages of the site (beside the withdraw rules page problem6) in
 * WebViewActivity.
 */
class OpenCommonProblemListener extends ThrottledClickListener {

    final NewMoresActivity activity;

    OpenCommonProblemListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", "常见问题");
        intent.putExtra("url", "https://www.lending-app.example/wechat2/problem/index");
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }
}
