/*
 * Opens FinanceFengContentActivity for the current product on the third content tab, passing the
 * product id and type details.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceContentIndex3ClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceContentIndex3ClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceFengContentActivity.class);
        intent.putExtra("id", activity.product.getId());
        // Unlike tabs 1 and 2, type is fixed to "2" here, and productType travels only in
        // typeStatus.
        intent.putExtra("type", "2");
        intent.putExtra("index", "3");
        intent.putExtra("typeStatus", activity.productType);
        activity.startActivity(intent);
    }
}
