/*
 * Opens FinanceRoseContentActivity for the activity's current stepupBean, sending its id with
 * fixed "type" 3 and "index" 4 extras. The id is read at click time, so it follows whichever bean
 * the activity holds then.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MonthRoseDetailClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    MonthRoseDetailClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceRoseContentActivity.class);
        intent.putExtra("id", activity.stepupBean.getId());
        intent.putExtra("type", "3");
        intent.putExtra("index", "4");
        activity.startActivity(intent);
    }
}
