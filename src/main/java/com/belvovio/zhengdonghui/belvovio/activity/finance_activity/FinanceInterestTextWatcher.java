/*
 * Recomputes expected income each time the amount field changes and shows it both in incomeText
 * and on the custom keyboard's profit line. The rate, reward and term come from activity.product,
 * so a product must be loaded before the user types.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovio.zhengdonghui.belvovio.api.InputUtils;

class FinanceInterestTextWatcher implements TextWatcher {
    final FinanceFengActivity activity;

    FinanceInterestTextWatcher(final FinanceFengActivity activity) {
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
        String amount = s.toString().trim();
        // Empty text leaves both labels as they were and does not reset them.
        if (!amount.equals("")) {
            // Amounts under 100 show 0.00. Text that is not a number also shows 0.00.
            float parsedAmount;
            try {
                parsedAmount = java.lang.Float.parseFloat(amount);
            } catch (NumberFormatException e) {
                parsedAmount = 0;
            }
            if (parsedAmount >= 100) {
                // parseFloat has already succeeded on this same text, so this parse succeeds too.
                // The double value is used in the sum.
                double money = Double.parseDouble(amount);
                double interest_rate = Double.parseDouble(activity.product.getInterest_rate());
                double reward = Double.parseDouble(activity.product.getReward());
                int term = 0;
                // A month unit counts as 30 days. Any unit other than the two checked leaves term
                // at 0, which makes the shown income 0.00.
                if (activity.product.getTerm_unit().equals("个月")) {
                    term = Integer.parseInt(activity.product.getTerm()) * 30;
                } else if (activity.product.getTerm_unit().equals("天")) {
                    term = Integer.parseInt(activity.product.getTerm());
                }
                // expected income over the term in days, on a 360-day year
                double result = money * (interest_rate + reward) / 100;
                // Example: amount 1000, rate 8, reward 2 and a term of 3 months give term 90,
                // result 1000 * 10 / 100 = 100, and total 90 * 100 / 360 = 25, which is passed to
                // formatTwoDecimals for display.
                double total = term * result
                        / 360;
                activity.incomeText.setText("￥ " + InputUtils.formatTwoDecimals(total + ""));
                activity.keyboard.setProfitText("￥ " + InputUtils.formatTwoDecimals(total + ""));
            } else {
                activity.incomeText.setText("￥ " + "0.00");
                activity.keyboard.setProfitText("￥ " + "0.00");
            }

        }

    }
}
