/*
 * Opens MyInvitationCodeActivity with an empty "from" extra and the invite screen's finance data
 * under the "financeMoney" extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.MyInvitationCodeActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvitationCodeOpenListener extends ThrottledClickListener {

    final NewInviteActivity activity;

    InvitationCodeOpenListener(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "");
        // financeBean stays null until FinanceHandler stores a response, so a click before the
        // finance data arrives forwards null.
        intent.putExtra("financeMoney", activity.financeBean);
        intent.setClass(activity, MyInvitationCodeActivity.class);
        activity.startActivity(intent);
    }
}
