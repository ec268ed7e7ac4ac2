/*
 * Opens MyInvestActivity for investment type "2" on a throttled click, with a fixed title, the
 * fragment's username and its uid as "login_pwd".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.MyInvestActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the investment list of type 2.
 */
class MyInvestType2ClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    MyInvestType2ClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        {
            Intent i = new Intent();
            i.putExtra("title", "凤宝宝");
            // Only the title and the type "2" differ from MyInvestType1ClickListener; the
            // remaining extras are the same.
            i.putExtra("type", "2");
            i.putExtra("username", fragment.username);
            i.putExtra("login_pwd", fragment.uid);
            i.setClass(fragment.getActivity(), MyInvestActivity.class);
            fragment.startActivity(i);
        }
    }
}
