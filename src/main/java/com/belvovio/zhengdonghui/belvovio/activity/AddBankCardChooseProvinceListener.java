/*
 * Click listener that only starts the province picker; nothing here reads the picker's answer or
 * sets the province and city fields that the add-card request later reads.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the province picker; its result comes back to the activity under REQUEST_REGION.
 */
class AddBankCardChooseProvinceListener extends ThrottledClickListener {
    private final AddBankCardActivity activity;

    AddBankCardChooseProvinceListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ChooseProvinceActivity.class);
        // startActivityForResult rather than startActivity is needed, or the picked region would
        // never come back to the activity.
        activity.startActivityForResult(intent, AddBankCardActivity.REQUEST_REGION);
    }
}
