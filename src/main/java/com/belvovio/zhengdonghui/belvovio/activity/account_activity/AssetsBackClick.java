/*
 * Unthrottled click listener that closes the assets statistics screen by finishing the activity it
 * was built with.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

class AssetsBackClick implements View.OnClickListener {
    final NewAssetsStatisticsActivity activity;

    AssetsBackClick(NewAssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
