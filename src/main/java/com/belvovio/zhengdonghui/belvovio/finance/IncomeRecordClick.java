/*
 * On a throttled tap, opens IncomeRecordActivity, adding the total interest from the account bean
 * when it has loaded.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.IncomeRecordActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class IncomeRecordClick extends ThrottledClickListener {

    final AccountFragment fragment;

    IncomeRecordClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // Before the account data arrives, the activity starts without the "profitMoney" extra
        // instead of failing.
        if (fragment.accountBean != null) {
            intent.putExtra("profitMoney", fragment.accountBean.getAll_interest());
        }
        intent.setClass(fragment.getActivity(), IncomeRecordActivity.class);
        fragment.startActivity(intent);
    }
}
