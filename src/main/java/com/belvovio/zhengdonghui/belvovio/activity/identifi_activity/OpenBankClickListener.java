/*
 * Opens ChooseBankActivity for a result under request code 22, with the extra from=idCard. Clicks
 * reach this method through ThrottledClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 选择开户银行 */
class OpenBankClickListener extends ThrottledClickListener {

    final IdentifiCardActivity activity;

    OpenBankClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(android.view.View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "idCard");
        intent.setClass(activity, ChooseBankActivity.class);
        // The chosen result comes back to the activity's onActivityResult with request code 22.
        activity.startActivityForResult(intent, 22);
    }
}
