/*
 * Back button for the assets screen; it only finishes the activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class AssetsStatisticsCloseListener implements View.OnClickListener {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsCloseListener(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
