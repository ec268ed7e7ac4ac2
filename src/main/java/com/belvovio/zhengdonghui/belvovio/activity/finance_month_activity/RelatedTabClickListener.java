/*
 * Throttled click handler that opens FinanceRoseContentActivity on its related documents page. It
 * passes the current product id, type "3" and index "3".
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 相关资料的监听器
class RelatedTabClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    RelatedTabClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onThrottledClick(View v) {
        Intent intent3 = new Intent(activity, FinanceRoseContentActivity.class);
        // activity.stepupBean must be loaded before this click, since its id names the product to
        // show.
        intent3.putExtra("id", activity.stepupBean.getId());
        intent3.putExtra("type", "3");
        intent3.putExtra("index", "3");
        activity.startActivity(intent3);

    }
}
