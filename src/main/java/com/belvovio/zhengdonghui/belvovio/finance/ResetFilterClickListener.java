/*
 * Clears any sort on TransferFragment. It highlights the header text, dims both value columns, and
 * resets both sort icons and orderBy, then reloads the first page behind the loader dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;

class ResetFilterClickListener extends com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener {

    final TransferFragment owner;
    ResetFilterClickListener(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        owner.headerText.setTextColor(owner.getResources().getColor(R.color.account_pay_black));
        owner.value1Text.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.value2Text.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.icon1.setImageResource(R.mipmap.finance_no);
        owner.icon2.setImageResource(R.mipmap.finance_no);
        // Clearing both toggles makes the next duration or progress tap start ascending.
        owner.loading =false;
        owner.refreshing =false;
        owner.orderBy = "";
        owner.loader.showAnimDialog(owner.getActivity());
        owner.loadFirstPage();
    }
}
