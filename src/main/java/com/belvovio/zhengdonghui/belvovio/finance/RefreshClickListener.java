/*
 * Debounced tap handler whose only action is calling owner.openFinanceDetail().
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Debounced click listener that invokes openFinanceDetail().
 */
class RefreshClickListener extends ThrottledClickListener{
    final HomeFragment2 owner;

    RefreshClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }
    @Override
    protected void onThrottledClick(View v) {
        owner.openFinanceDetail();
    }
}
