/*
 * Starts CouponActivity on a throttled click, passing the user's name, the fragment's uid under
 * "login_pwd", and an empty "from".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.CouponActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the coupon screen.
 */
class CouponClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    CouponClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Intent i = new Intent();
        // fragment.user must be set before the click; a null user throws here.
        i.putExtra("username", fragment.user.getUsername());
        i.putExtra("login_pwd", fragment.uid);
        i.putExtra("from", "");
        i.setClass(fragment.getActivity(), CouponActivity.class);
        fragment.startActivity(i);
    }
}
