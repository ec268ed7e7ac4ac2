/*
 * Opens FinanceFengContentActivity for the current product on the second content tab, passing the
 * product id and its type.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceContentIndex2ClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceContentIndex2ClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceFengContentActivity.class);
        // activity.product must already be loaded when the user taps, since its id is read here.
        intent.putExtra("id", activity.product.getId());
        intent.putExtra("type", activity.productType);
        // index "2" selects the tab, and here type and typeStatus both carry productType.
        intent.putExtra("index", "2");
        intent.putExtra("typeStatus", activity.productType);
        activity.startActivity(intent);
    }
}
