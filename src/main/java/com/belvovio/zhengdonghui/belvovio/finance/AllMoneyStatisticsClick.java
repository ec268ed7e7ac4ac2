/*
 * On a throttled tap, opens NewAssetsStatisticsActivity and passes the fragment's current account
 * bean under the key "allMoney".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewAssetsStatisticsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AllMoneyStatisticsClick extends ThrottledClickListener {

    final AccountFragment fragment;

    AllMoneyStatisticsClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent all = new Intent(fragment.getActivity(), NewAssetsStatisticsActivity.class);
        // If the account data has not loaded yet, accountBean is passed as whatever the fragment
        // holds at tap time.
        all.putExtra("allMoney", fragment.accountBean);
        fragment.startActivity(all);
    }
}
