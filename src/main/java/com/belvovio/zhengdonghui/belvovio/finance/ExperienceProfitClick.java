/*
 * On a throttled tap, opens ExperienceProfitActivity with no extras.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ExperienceProfitActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExperienceProfitClick extends ThrottledClickListener {

    final AccountFragment fragment;

    ExperienceProfitClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent experienceProfit = new Intent(fragment.getActivity(), ExperienceProfitActivity.class);
        fragment.startActivity(experienceProfit);
    }
}
