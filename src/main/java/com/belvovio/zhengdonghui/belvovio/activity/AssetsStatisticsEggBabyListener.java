/*
 * Opens EggBabyRecordActivity from the assets screen, passing only the username string under the
 * extra key username rather than the user object that the pay and extract listeners send.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AssetsStatisticsEggBabyListener extends ThrottledClickListener {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsEggBabyListener(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", activity.username);
        intent.setClass(activity, EggBabyRecordActivity.class);
        activity.startActivity(intent);
    }
}
