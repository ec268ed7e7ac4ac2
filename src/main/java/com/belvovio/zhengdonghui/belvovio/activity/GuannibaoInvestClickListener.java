/*
 * Decides where the invest button leads on the storage product screen. A logged-out user goes to
 * LoginActivity. A logged-in user with a required gesture goes first to GestureActivity. Otherwise
 * the cellphone and username checks get the first chance to stop the flow, and when neither does,
 * StorageInvestActivity opens with the loaded detail and user. Taps are throttled by the base
 * class.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Invest button. Not logged in leads to login (REQUEST_CODE_LOGIN), and a required gesture
 * leads to the gesture check (REQUEST_CODE_INVEST).
 */
class GuannibaoInvestClickListener extends ThrottledClickListener {
    final GuannibaoActivity activity;

    GuannibaoInvestClickListener(GuannibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        if (activity.loggedIn) {
            if (activity.app.isGestureRequired()) {
                Intent intent = new Intent();
                intent.setClass(activity, GestureActivity.class);
                activity.startActivityForResult(intent, GuannibaoActivity.REQUEST_CODE_INVEST);
                return;
            } else if (activity.verifyWithCellphone() || activity.verifyWithUsername()) {
                return;
            } else {
                Intent intent2 = new Intent();
                // The invest screen receives the already loaded storageDetail and user as extras,
                // so both must be set before this tap.
                intent2.putExtra("storageDetail", activity.storageDetail);
                intent2.putExtra("user", activity.user);
                intent2.setClass(activity, StorageInvestActivity.class);
                activity.startActivity(intent2);
                return;
            }
        }
        // This point is reached only when loggedIn is false.
        Intent loginIntent = new Intent();
        loginIntent.putExtra("from", "GuannibaoActivity");
        loginIntent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(loginIntent, GuannibaoActivity.REQUEST_CODE_LOGIN);
    }
}
