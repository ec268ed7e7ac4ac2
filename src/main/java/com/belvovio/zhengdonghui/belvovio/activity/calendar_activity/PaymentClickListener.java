/*
 * Opens TheNextPaymentActivity when the pending-repayment block is tapped, passing the saved
 * user's username as the "username" extra. The stored user is read at tap time, so one must have
 * been saved.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.TheNextPaymentActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;

class PaymentClickListener implements View.OnClickListener {
    final CalendarCardActivity activity;

    PaymentClickListener(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = AppPrefs.getSavedUser(activity);
        Intent intent = new Intent();
        intent.putExtra("username", user.getUsername());
        intent.setClass(activity, TheNextPaymentActivity.class);
        activity.startActivity(intent);
    }
}
