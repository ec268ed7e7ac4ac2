/*
 * Click handler in AccountFragment that opens CouponActivity. It passes the fragment user's
 * username under the key username, the fragment's userName field under login_pwd, and an empty
 * string under from.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.CouponActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CouponClick extends ThrottledClickListener {
    final AccountFragment fragment;

    CouponClick(final AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", this.fragment.user.getUsername());
        intent.putExtra("login_pwd", this.fragment.userName);
        intent.putExtra("from", "");
        intent.setClass(this.fragment.getActivity(), CouponActivity.class);
        this.fragment.startActivity(intent);
    }
}
