/*
 * Recomputes the expected income each time the transfer amount field changes. It writes the result
 * both to the page's income text and to the keyboard dialog's profit line.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovio.zhengdonghui.belvovio.api.InputUtils;

class AmountTextWatcher implements TextWatcher {
    final FinanceTransferActivity activity;

    AmountTextWatcher(FinanceTransferActivity activity) {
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
        // Empty text and a lone dot are skipped because neither parses as a number. Any other
        // non-numeric text would throw in parseFloat.
        if (amount.equals("") || amount.equals("."))
            return;
        // Amounts below 100 show 0.00 in both places.
        if (Float.parseFloat(amount) >= 100) {
            double shouyiqujian = Double.parseDouble(amount);
            double shouyilv = Double.parseDouble(activity.transferData.getTransfer_rate());
            double jiangli = Double.parseDouble(activity.transferData.getReward());
            double totallilv = shouyilv + jiangli;
            double month = Integer.parseInt(activity.transferData.getTransfer_duration()) * 30;
            double year = 360;
            // Worked example: amount 1000, rate 8, reward 1 and duration 3 give month 90, so 1000
            // × 9 / 100 × 90 / 360 = 22.5. Each duration unit counts 30 against a 360 year.
            double result = shouyiqujian * totallilv / 100 * month / year;

            activity.incomeText.setText("￥ "+
                            InputUtils.formatTwoDecimals(result+"")
            );
            activity.keyboardDialog.setProfitText("￥ "+
                            InputUtils.formatTwoDecimals(result + "")
            );
        } else {
            activity.incomeText.setText("￥ "+"0.00");
            activity.keyboardDialog.setProfitText("￥ "+"0.00");
        }
    }
}
