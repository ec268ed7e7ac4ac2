/*
 * On a throttled tap, opens NewAssetsStatisticsActivity with the fragment's account bean under
 * "allMoney", the same way AllMoneyStatisticsClick does.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewAssetsStatisticsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AssetsStatisticsClick extends ThrottledClickListener {

    final AccountFragment fragment;

    AssetsStatisticsClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent all = new Intent(fragment.getActivity(), NewAssetsStatisticsActivity.class);
        // The extra key and value match AllMoneyStatisticsClick, so the target screen gets the
        // same data from either entry point.
        all.putExtra("allMoney", fragment.accountBean);
        fragment.startActivity(all);
    }
}
