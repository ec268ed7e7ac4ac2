/*
 * Recomputes the expected earnings after each edit of the amount text and writes the result to
 * both earningsView and the keyboard's profit text. Amounts of at least 100 use the debt's
 * interest rate, reward and days left until its end time. Smaller amounts or a lone "." show ￥
 * 0.00, and an empty field leaves both texts unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.api.DateUtil;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;

import java.util.Date;

/**
 * 根据购买金额计算预期利益
 */
class InterestTextWatcher implements TextWatcher {
    final FinanceDebtActivity activity;

    InterestTextWatcher(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable edt) {
        String string = edt.toString().trim();
        if (!string.equals("")) {
            // The "." test runs before parsing because a lone "." cannot be parsed as a number. A
            // value such as "12." still parses.
            if (!string.equals(".") && Float.parseFloat(string) >= 100) {
                double amount = Double.parseDouble(string);
                double rate = Double.parseDouble(activity.debtBean.getInterest_rate());
                double reward = Double.parseDouble(activity.debtBean.getReward());
                // end_time is in seconds, so it is multiplied by 1000 for Date.
                // DateUtil.daysBetween returns the day count as a String, which is parsed below.
                String diff = DateUtil.daysBetween(new Date(System.currentTimeMillis()), new Date(Long.parseLong(activity.debtBean.getEnd_time()) * 1000));
                Log.i("tag", "endTime==" + activity.debtBean.getEnd_time() + ",nowTime==" + System.currentTimeMillis() / 1000);
                Log.i("tag", "endTime==" + diff + ",");
                // Simple interest on a 360-day year. For example, 10000 at rate 8 plus reward 1
                // over 90 days gives 10000 × 9 / 100 × 90 / 360 = 225.00.
                double interest = amount * (rate + reward) / 100 * Integer.parseInt(diff) / 360;
                activity.earningsView.setText("￥ " + InputUtils.formatTwoDecimals(interest + ""));
                activity.keyboard.setProfitText("￥ " + InputUtils.formatTwoDecimals(interest + ""));
            } else {
                activity.earningsView.setText("￥ 0.00");
                activity.keyboard.setProfitText("￥ 0.00");
            }
        }
    }
}
