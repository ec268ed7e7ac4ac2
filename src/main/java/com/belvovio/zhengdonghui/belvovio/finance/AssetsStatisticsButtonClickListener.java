/*
 * Starts AssetsStatisticsActivity from a throttled click, passing the fragment's user object as
 * the "user" extra.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.AssetsStatisticsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the assets statistics screen from a second entry point.
 */
class AssetsStatisticsButtonClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    AssetsStatisticsButtonClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {

        // Same intent as AssetsStatisticsClickListener, so both entry points lead to the same
        // screen with the same extras.
        Intent i = new Intent();
        i.putExtra("user", fragment.user);
        i.setClass(fragment.getActivity(), AssetsStatisticsActivity.class);
        fragment.startActivity(i);
    }
}
