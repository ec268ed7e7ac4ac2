/*
 * Returns from the withdrawal success page to the main screen when its button is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

/**
 * 提现成功页面的按钮点击事件：返回主页面
 */
class OrderSuccessClickListener implements View.OnClickListener {
    final ExtractOrderSuccessActivity activity;

    OrderSuccessClickListener(ExtractOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("from", "OrderSuccess");
        // If MainActivity is already in the task, CLEAR_TOP brings it forward and closes the
        // activities above it. The from extra tells it where the user came from.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
