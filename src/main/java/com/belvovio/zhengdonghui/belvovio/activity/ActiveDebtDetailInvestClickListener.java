/*
 * Opens the invest screen from the debt detail page, passing the loaded debt detail and the user
 * as extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 投资点击监听器 - 两项校验都通过后跳转到投资页面。
 */
class ActiveDebtDetailInvestClickListener extends ThrottledClickListener {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailInvestClickListener(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Each verify call returns true when it stops the flow, so a failure in either ends the
        // click; security is checked before the username.
        if (activity.verifySecurity()) return;
        if (activity.verifyUsername()) return;

        Intent intent = new Intent();
        intent.putExtra("activeDebtDetail", activity.activeDebtDetail);
        intent.putExtra("user", activity.user);
        intent.setClass(activity, ActiveDebtInvestActivity.class);
        activity.startActivity(intent);
    }
}
