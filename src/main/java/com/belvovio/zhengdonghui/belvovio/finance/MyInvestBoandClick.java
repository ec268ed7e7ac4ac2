/*
 * Opens MyInvestBoandActivity on each click. It implements View.OnClickListener directly instead
 * of extending ThrottledClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestBoandActivity;

class MyInvestBoandClick implements View.OnClickListener {

    final AccountFragment fragment;

    MyInvestBoandClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent investBoand = new Intent();
        investBoand.setClass(fragment.getActivity(), MyInvestBoandActivity.class);
        fragment.startActivity(investBoand);
    }
}
