/*
 * On a throttled click, opens ManageMoneyCenterActivity only when fragment.checkAuthentication()
 * returns false, passing the user object and uid as "login_pwd".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ManageMoneyCenterActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the money management center unless the authentication check takes over.
 */
class ManageMoneyClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    ManageMoneyClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        // A true result means the authentication step handled the click, so the center is not
        // opened.
        if(!fragment.checkAuthentication()) {
            Intent i = new Intent();
            i.putExtra("user", fragment.user);
            i.putExtra("login_pwd", fragment.uid);
            i.setClass(fragment.getActivity(), ManageMoneyCenterActivity.class);
            fragment.startActivity(i);
        }
    }
}
