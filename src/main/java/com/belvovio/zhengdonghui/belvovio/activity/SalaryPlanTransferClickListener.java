/*
 * On a throttled click, opens TransferToAvailableBlanceActivity and hands it the whole user object
 * from SalaryPlanActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanTransferClickListener extends ThrottledClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanTransferClickListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // Passing an object through putExtra requires activity.user's type to be Serializable or
        // Parcelable; the receiver reads it back under the key "user".
        intent.putExtra("user", activity.user);
        intent.setClass(activity, TransferToAvailableBlanceActivity.class);
        activity.startActivity(intent);
    }
}
