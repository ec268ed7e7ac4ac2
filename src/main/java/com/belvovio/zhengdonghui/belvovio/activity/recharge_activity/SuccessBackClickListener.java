/*
 * Confirm-button action for RechargeOrderSuccessActivity, doing the same as that screen's back-key
 * handling.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SuccessBackClickListener extends ThrottledClickListener {
    final RechargeOrderSuccessActivity activity;

    SuccessBackClickListener(RechargeOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(activity,
                MainActivity.class);
        intent.putExtra("from", "OrderSuccess");
        // CLEAR_TOP finishes the activities above an existing MainActivity, and the "from" extra
        // passes "OrderSuccess" to MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空activity栈
        activity.startActivity(intent);
        activity.finish();
    }

}
