/*
 * On a throttled click, opens FinanceFengContentActivity for the current product with type "0" and
 * index "1".
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengContentActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceContentIndex1ClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;

    FinanceContentIndex1ClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceFengContentActivity.class);
        // investBean must already be loaded, because its id is read at click time and sent as the
        // id extra.
        intent.putExtra("id", activity.investBean.getId());
        intent.putExtra("type", "0");
        intent.putExtra("index", "1");
        activity.startActivity(intent);
    }
}
