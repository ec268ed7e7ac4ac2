/*
 * Closes the commission log screen by finishing the NewCommissionLogActivity it holds when the
 * attached view is clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.view.View;

class CommissionBackListener implements View.OnClickListener{

    //外部类
    final NewCommissionLogActivity activity;

    CommissionBackListener(NewCommissionLogActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
