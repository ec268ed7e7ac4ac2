/*
 * Closes the assets screen's popupWindow on tap; popupWindow must already exist, since it is used
 * without a null check.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AssetsStatisticsDismissListener extends ThrottledClickListener {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsDismissListener(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
    }
}
