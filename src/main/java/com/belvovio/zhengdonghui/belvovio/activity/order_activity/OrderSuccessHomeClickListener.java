/*
 * Returns to MainActivity with the extra from=OrderSuccess and FLAG_ACTIVITY_CLEAR_TOP. With that
 * flag, an existing MainActivity in the task is brought to the top and every activity above it is
 * finished, so no new copy is stacked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 回到首页按钮监听器 */
class OrderSuccessHomeClickListener extends ThrottledClickListener {
    final OrderSuccessActivity activity;

    OrderSuccessHomeClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent it1 = new Intent(activity, MainActivity.class);
        it1.putExtra("from","OrderSuccess");
        // Because FLAG_ACTIVITY_SINGLE_TOP is not also set, a MainActivity with the standard
        // launch mode is itself finished and recreated, and receives the extra in its new intent.
        it1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(it1);
    }
}
