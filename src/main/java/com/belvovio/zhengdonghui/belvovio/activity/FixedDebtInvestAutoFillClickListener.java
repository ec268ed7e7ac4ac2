/*
 * Fills the amount field of the invest screen with the detail's auto-fill amount when the
 * auto-fill button is tapped, and logs that value.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义自动填充金额按钮点击事件监听
class FixedDebtInvestAutoFillClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestAutoFillClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Log.i("hcyd", "fixed_debt_invest_edit1=" + this.activity.fixedDebtDetail.getAuto_fill_money());
        // Prefixing "" turns the value into text, whatever its type.
        this.activity.edit1.setText("" + this.activity.fixedDebtDetail.getAuto_fill_money());
    }
}
