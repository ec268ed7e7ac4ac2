/*
 * Starts AssetsStatisticsActivity from a throttled click, passing the fragment's user object under
 * "user", the same as AssetsStatisticsButtonClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.AssetsStatisticsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the assets statistics screen.
 */
class AssetsStatisticsClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    AssetsStatisticsClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {

        Intent j = new Intent();
        j.putExtra("user", fragment.user);
        j.setClass(fragment.getActivity(), AssetsStatisticsActivity.class);
        fragment.startActivity(j);
    }
}
