/*
 * Opens AccountPayActivity from the assets screen, passing the activity's user object under the
 * extra key user. For putExtra to accept it, that object has to be Parcelable or Serializable.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AssetsStatisticsAccountPayListener extends ThrottledClickListener {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsAccountPayListener(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user", activity.user);
        intent.setClass(activity, AccountPayActivity.class);
        activity.startActivity(intent);
    }
}
