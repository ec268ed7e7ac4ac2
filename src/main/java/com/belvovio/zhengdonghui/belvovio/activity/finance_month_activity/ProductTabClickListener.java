/*
 * Throttled click handler that opens FinanceRoseContentActivity on its product intro page. It
 * passes the current product id, type "3" and index "1".
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 产品介绍的监听器
class ProductTabClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    ProductTabClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onThrottledClick(View v) {
        Intent intent1 = new Intent(activity, FinanceRoseContentActivity.class);
        // activity.stepupBean must be loaded before this click, since its id names the product to
        // show.
        intent1.putExtra("id", activity.stepupBean.getId());
        intent1.putExtra("type", "3");
        intent1.putExtra("index", "1");
        activity.startActivity(intent1);
    }
}
