/*
 * Opens ExtractActivity from the assets screen, passing the activity's user object under the extra
 * key user, the same way the account-pay listener opens AccountPayActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AssetsStatisticsExtractListener extends ThrottledClickListener {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsExtractListener(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user", activity.user);
        intent.setClass(activity, ExtractActivity.class);
        activity.startActivity(intent);
    }
}
