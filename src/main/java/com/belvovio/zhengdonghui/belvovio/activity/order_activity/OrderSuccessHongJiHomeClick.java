/*
 * Sends the user from the HongJi success screen back to MainActivity, tagging the intent with
 * from=OrderSuccess. FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward
 * and finishes every activity above it.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderSuccessHongJiHomeClick extends ThrottledClickListener {
    final OrderSuccessHongJiActivity activity;

    OrderSuccessHongJiHomeClick(OrderSuccessHongJiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("from", "OrderSuccess");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
