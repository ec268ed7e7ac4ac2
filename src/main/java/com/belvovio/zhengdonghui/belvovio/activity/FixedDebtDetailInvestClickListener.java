/*
 * Opens the invest screen from the detail screen, passing the loaded detail and the user as
 * extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FixedDebtDetailInvestClickListener extends ThrottledClickListener {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailInvestClickListener(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // verifyAuth runs only when verifyWithPhone returns false, and the invest screen opens
        // only when both return false.
        if (!this.activity.verifyWithPhone() && !this.activity.verifyAuth()) {
            Intent intent = new Intent();
            intent.putExtra("fixedDebtDetail", this.activity.detail);
            intent.putExtra("user", this.activity.user);
            intent.setClass(this.activity, FixedDebtInvestActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
