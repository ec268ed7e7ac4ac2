/*
 * Opens the detail screen for the fragment's current active debt on a throttled tap, passing the
 * debt id and the saved user. A logged-out user goes to login with request code 3 instead. No
 * token expiry check happens here, unlike the lottery and share listeners.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ActiveDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

//活期债权详情
class ActiveDebtClickListener extends ThrottledClickListener {
    final  HomeFragment fragment;
    ActiveDebtClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected void onThrottledClick(View v) {
        if (!fragment.loggedIn) {
            Intent intent = new Intent();
            intent.putExtra("from", "MainActivity");
            intent.setClass(fragment.getActivity(),
                    LoginActivity.class);
            fragment.startActivityForResult(intent, 3);
        } else {
            // The user is reloaded from preferences on every tap, so the extra carries the latest
            // saved profile. fragment.debt must be non-null here because its id is read
            // unconditionally.
            fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
            fragment.username = fragment.user.getUsername();
            Intent intent = new Intent();
            intent.putExtra("id", fragment.debt.getId());
            intent.putExtra("user", fragment.user);
            intent.setClass(fragment.getActivity(), ActiveDebtDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}
