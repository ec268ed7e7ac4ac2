/*
 * Forwards a click on the back button to the presenter's onBack, the same method LoginActivity
 * calls for the hardware back key.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    BackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onBack();
    }
}
