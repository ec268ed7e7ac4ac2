/*
 * Opens TransferToAvailableBlanceActivity from the salary account screen, passing the current user
 * object under the user extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryAccountTransferClickListener extends ThrottledClickListener {

    final SalaryAccountActivity activity;

    SalaryAccountTransferClickListener(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // The user is passed as an extra, so its type must be Serializable or Parcelable.
        intent.putExtra("user", activity.user);
        intent.setClass(activity, TransferToAvailableBlanceActivity.class);
        activity.startActivity(intent);
    }
}
