/*
 * Throttled click handler for HomeFragment2 that only calls openFinanceDetail; it reloads nothing
 * itself.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

class ReloadClickListener extends com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener {

    final HomeFragment2 owner;
    ReloadClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        owner.openFinanceDetail();
    }
}
