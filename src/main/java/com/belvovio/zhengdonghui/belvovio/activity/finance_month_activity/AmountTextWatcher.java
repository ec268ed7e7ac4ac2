/*
 * Updates the expected income after every edit of the investment amount. The same formatted value
 * is written to the income text and to the number keyboard's profit line.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovio.zhengdonghui.belvovio.api.InputUtils;

class AmountTextWatcher implements TextWatcher {
    final MonthRoseActivity activity;

    AmountTextWatcher(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString().trim();
        // An empty field leaves both texts as they were. Any other text is parsed as a number.
        if (!num.equals("")) {
            if (Float.parseFloat(num) >= 100) {
                // Income is the amount divided by 1,000,000, times the expect_interest value of
                // activity.stepupBean, so that bean must already be loaded. The result is then
                // floored to one decimal. For example, amount 2500 with expect_interest 3700 gives
                // 9.25, which floors to 9.2.
                double rate = (double) (Double.parseDouble(num)
                        / 1000000 * Double.parseDouble(activity.stepupBean
                        .getExpect_interest()));

                activity.incomeText.setText("￥ "
                        + InputUtils.formatTwoDecimals("" + (Math.floor(rate * 10) / 10) + ""));
                activity.numberKeyboard.setProfitText("￥ "
                        + InputUtils.formatTwoDecimals("" + (Math.floor(rate * 10) / 10) + ""));
            } else {
                // Amounts under 100 always show a zero income.
                activity.incomeText.setText("￥ 0.00");
                activity.numberKeyboard.setProfitText("￥ 0.00");
            }
        }

    }

}
