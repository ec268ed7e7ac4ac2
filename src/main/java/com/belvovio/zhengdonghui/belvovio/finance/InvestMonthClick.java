/*
 * Click handler that AccountFragment binds to jiButton; onThrottledClick builds an empty Intent,
 * points it at MyInvestMonthActivity with the held fragment's activity as context, and starts it
 * through the fragment.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestMonthActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvestMonthClick extends ThrottledClickListener {
    final AccountFragment owner;

    InvestMonthClick(AccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent=new Intent();
        intent.setClass(this.owner.getActivity(), MyInvestMonthActivity.class);
        this.owner.startActivity(intent);
    }
}
