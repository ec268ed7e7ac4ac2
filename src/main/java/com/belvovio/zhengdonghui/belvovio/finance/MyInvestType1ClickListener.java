/*
 * Opens MyInvestActivity for investment type "1" on a throttled click, with a fixed title, the
 * fragment's username and its uid as "login_pwd".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.MyInvestActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the investment list of type 1.
 */
class MyInvestType1ClickListener extends ThrottledClickListener {


    final AccountFragment2 fragment;

    MyInvestType1ClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Intent i = new Intent();
        i.putExtra("title", "鸡宝宝");
        // The type is sent as the string "1"; MyInvestType2ClickListener sends "2" with its own
        // title to the same activity.
        i.putExtra("type", "1");
        i.putExtra("username", fragment.username);
        i.putExtra("login_pwd", fragment.uid);
        i.setClass(fragment.getActivity(), MyInvestActivity.class);
        fragment.startActivity(i);
    }
}
