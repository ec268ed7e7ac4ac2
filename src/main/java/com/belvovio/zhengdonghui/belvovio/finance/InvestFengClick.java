/*
 * Click handler that AccountFragment binds to fengButton; onThrottledClick builds an empty Intent,
 * points it at MyInvestFengActivity with the held fragment's activity as context, and starts it
 * through the fragment.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestFengActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvestFengClick extends ThrottledClickListener {
    final AccountFragment owner;

    InvestFengClick(AccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent=new Intent();
        intent.setClass(this.owner.getActivity(), MyInvestFengActivity.class);
        this.owner.startActivity(intent);
    }
}
