/*
 * Starts IncomeRecordActivity on a throttled click, passing the fragment's username and its uid
 * under the "login_pwd" extra.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.IncomeRecordActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the income record screen.
 */
class IncomeRecordClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    IncomeRecordClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Intent i = new Intent();
        i.putExtra("username", fragment.username);
        i.putExtra("login_pwd", fragment.uid);
        i.setClass(fragment.getActivity(), IncomeRecordActivity.class);
        fragment.startActivity(i);
    }
}
