/*
 * Confirms the two pay-password entries in the set-password popup. When the popup exists and
 * validatePayPassword accepts both entries, the soft keyboard is hidden for each field before
 * setPayPassword is called.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.view.View;
import android.widget.EditText;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ConfirmInputClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;
    final EditText firstInput;
    final EditText secondInput;

    ConfirmInputClickListener(FinanceFixedActivity activity, EditText firstInput, EditText secondInput) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Clicks are ignored while no set-password popup has been created.
        if (activity.setPwdPopup != null) {
            String payPwd1 = firstInput.getText().toString().trim();
            String payPwd2 = secondInput.getText().toString().trim();
            // Both entries are trimmed first, so surrounding spaces are not part of the passwords
            // being checked.
            if (activity.validatePayPassword(payPwd1, payPwd2)) {
                activity.hideKeyboard(firstInput);
                activity.hideKeyboard(secondInput);
                activity.setPayPassword();
            }
        }
    }
}
