/*
 * Opens MyInvitationCodeActivity on a throttled click, passing the money center's username and
 * login password as extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ManageMoneyInvitationClickListener extends ThrottledClickListener {

    final ManageMoneyCenterActivity activity;

    ManageMoneyInvitationClickListener(ManageMoneyCenterActivity manageMoneyCenterActivity) {
        activity = manageMoneyCenterActivity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Uses the same extra keys as the commission screen, username and login_pwd.
        Intent it = new Intent();
        it.putExtra("username", activity.username);
        it.putExtra("login_pwd", activity.loginPassword);
        it.setClass(activity, MyInvitationCodeActivity.class);
        activity.startActivity(it);
    }
}
