/*
 * Finishes the product-detail screen when its close control is tapped, returning the user to the
 * screen below it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FixedDebtProductDetailCloseListener implements View.OnClickListener {
    final FixedDebtProductDetailActivity activity;

    FixedDebtProductDetailCloseListener(FixedDebtProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
