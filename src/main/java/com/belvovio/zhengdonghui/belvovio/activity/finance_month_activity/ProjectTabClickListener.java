/*
 * Throttled click handler that opens FinanceRoseContentActivity on its project detail page. It
 * passes the current product id, type "3" and index "2".
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 项目详情的监听器
class ProjectTabClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    ProjectTabClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent2 = new Intent(activity, FinanceRoseContentActivity.class);
        // activity.stepupBean must be loaded before this click, since its id names the product to
        // show.
        intent2.putExtra("id", activity.stepupBean.getId());
        intent2.putExtra("type", "3");
        intent2.putExtra("index", "2");
        activity.startActivity(intent2);
    }
}
