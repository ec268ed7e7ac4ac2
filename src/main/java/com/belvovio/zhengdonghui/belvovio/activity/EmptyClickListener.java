/*
 * Gives a view a throttled click listener whose click does nothing, so taps on it are consumed
 * without any action.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class EmptyClickListener extends ThrottledClickListener {
    EmptyClickListener(AccountSetActivity.AccountResultHandler row){
        this.row = row;
    }
    final AccountSetActivity.AccountResultHandler row;

    @Override
    protected void onThrottledClick(final View v) {

    }
}
