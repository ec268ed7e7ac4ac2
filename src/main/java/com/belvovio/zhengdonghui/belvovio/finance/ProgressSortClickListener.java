/*
 * Sorts TransferFragment's list by progress, flipping direction on each tap, then reloads the
 * first page behind the loader dialog. It also resets the duration sort's color and icon.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;

class ProgressSortClickListener extends com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener {


    final TransferFragment owner;
    ProgressSortClickListener(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        owner.headerText.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.value1Text.setTextColor(owner.getResources().getColor(R.color.finance_month));
        owner.value2Text.setTextColor(owner.getResources().getColor(R.color.account_pay_black));
        owner.icon1.setImageResource(R.mipmap.finance_no);
        // Clearing loading makes the next duration tap start ascending.
        owner.loading =false;

        // refreshing holds the progress direction. Taps alternate progress_asc, progress_desc,
        // progress_asc, starting with ascending when refreshing is false.
        if(owner.refreshing )  {
            owner.refreshing =false;
            owner.icon2.setImageResource(R.mipmap.finance_press);
            owner.orderBy = "progress_desc";
        } else {
            owner.refreshing =true;
            owner.icon2.setImageResource(R.mipmap.finance_normal);
            owner.orderBy = "progress_asc";
        }
        owner.loader.showAnimDialog(owner.getActivity());
        owner.loadFirstPage();
    }
}
