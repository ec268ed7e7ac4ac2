/*
 * Recomputes the projected income each time the amount text changes. The result is shown both in
 * incomeText and in the profit line of the keyboard dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovio.zhengdonghui.belvovio.api.InputUtils;

class InterestTextWatcher implements TextWatcher {

    final FinanceFixedActivity activity;

    InterestTextWatcher(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String enterAmount = s.toString().trim();
        // When the text is empty, both displays are left unchanged.
        if (!enterAmount.equals("")) {
            float enterMoney = Float.parseFloat(enterAmount);
            // Amounts below 100 show ￥ 0.00 instead of a computed income.
            if (enterMoney >= 100) {
                double totalMoney = Double.parseDouble(enterAmount);
                double rate = Double.parseDouble(activity.investBean.getInterest_rate());
                double reward = Double.parseDouble(activity.investBean.getReward());
                int dayLength = 0;
                // With the first term unit, each term step counts as 30 days, and with the second
                // it counts as one day. Any other unit leaves dayLength at 0, which makes the
                // income 0.
                if (activity.investBean.getTerm_unit().equals("个月")) {
                    dayLength = Integer.parseInt(activity.investBean.getTerm()) * 30;
                } else if (activity.investBean.getTerm_unit().equals("天")) {
                    dayLength = Integer.parseInt(activity.investBean.getTerm());
                }
                // This is simple interest on a 360-day year. For example, with 10000 entered, rate
                // "8", reward "1" and a term of 3 in the first unit, dayLength is 90 and income is
                // 10000 * 9 / 100 * 90 / 360 = 225.0, shown as ￥ 225.00.
                double income = totalMoney * (rate + reward) / 100 * dayLength / 360;
                activity.incomeText.setText("￥ " + InputUtils.formatTwoDecimals(income + ""));
                activity.keyboardDialog.setProfitText("￥ " + InputUtils.formatTwoDecimals(income + ""));
            } else {
                activity.incomeText.setText("￥ 0.00");
                activity.keyboardDialog.setProfitText("￥ 0.00");
            }

        }
    }
}
