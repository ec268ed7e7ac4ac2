/*
 * Confirm button of the bank picker popup: copies the wheel's current choice into the screen and
 * closes the popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AddBankCardPickConfirmListener extends ThrottledClickListener {
    private final AddBankCardActivity activity;

    AddBankCardPickConfirmListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The wheel index goes straight into bankList, so the wheel and bankList must list the
        // banks in the same order. The name shown and selectedBank are then taken from the same
        // entry.
        int item = activity.bankWheel.getCurrentItem();
        activity.bankNameText.setText(((Bank) activity.bankList.get(item)).getBank_name());
        activity.selectedBank = (Bank) activity.bankList.get(item);
        activity.bankPopup.dismiss();
    }
}
