/*
 * Sorts TransferFragment's list by duration, flipping direction on each tap, then reloads the
 * first page behind the loader dialog. It also resets the progress sort's color and icon.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;

class DurationSortClickListener extends com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener {

    final TransferFragment owner;
    DurationSortClickListener(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        owner.headerText.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.value1Text.setTextColor(owner.getResources().getColor(R.color.account_pay_black));
        owner.value2Text.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.icon2.setImageResource(R.mipmap.finance_no);
        // Clearing refreshing makes the next progress tap start ascending.
        owner.refreshing = false;

        // loading holds the duration direction. Taps alternate duration_asc, duration_desc,
        // duration_asc, starting with ascending when loading is false.
        if(owner.loading ) {
            owner.loading = false;
            owner.icon1.setImageResource(R.mipmap.finance_press);
            owner.orderBy = "duration_desc";
        }else {
            owner.loading = true;
            owner.icon1.setImageResource(R.mipmap.finance_normal);
            owner.orderBy = "duration_asc";
        }
        owner.loader.showAnimDialog(owner.getActivity());
        owner.loadFirstPage();
    }
}
