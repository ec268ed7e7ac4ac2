/*
 * Throttled click handler on the monthly order success screen that returns the user to
 * MainActivity, tagging the launch intent with the extra from=OrderSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MonthSuccessHomeListener extends ThrottledClickListener {

    final OrderSuccessMonthActivity activity;

    MonthSuccessHomeListener(OrderSuccessMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("from", "OrderSuccess");
        // With CLEAR_TOP, any activities stacked above an existing MainActivity in the task are
        // finished, so the user goes back to it instead of getting a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
