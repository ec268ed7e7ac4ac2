/*
 * Back button handler for the order screen; a click only finishes ExtractOrderActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.View;

//提现订单返回
class ExtractOrderBackListener implements View.OnClickListener {

    final ExtractOrderActivity activity;

    ExtractOrderBackListener(ExtractOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
