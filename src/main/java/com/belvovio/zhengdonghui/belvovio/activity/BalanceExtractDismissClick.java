/*
 * Throttled click handler that only closes the activity's popupWindow. It leaves all withdrawal
 * state untouched, and ThrottledClickListener decides when onThrottledClick runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class BalanceExtractDismissClick extends ThrottledClickListener {  // 点击

    final BalanceExtractActivity activity;
    
    BalanceExtractDismissClick(BalanceExtractActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
    }

}
