/*
 * Finishes the invite screen when the title bar back button, which onCreate wires to it, is
 * clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.view.View;

class InviteBackListener implements View.OnClickListener {

    final NewInviteActivity activity;

    InviteBackListener(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
