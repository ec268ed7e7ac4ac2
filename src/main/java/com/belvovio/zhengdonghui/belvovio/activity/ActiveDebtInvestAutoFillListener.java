/*
 * Fills the amount box with the debt's auto-fill money; concatenating with "" turns the value into
 * text, so a number such as 1000 shows as "1000".
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 自动填充按钮点击监听器 - 将自动填充金额填入投资金额框。
 */
class ActiveDebtInvestAutoFillListener extends ThrottledClickListener {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestAutoFillListener(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.amountEdit.setText(activity.debtDetail.getAuto_fill_money() + "");
    }
}
