/*
 * Opens ChangeLoginPasswordActivity from WritePhoneNumberActivity, passing the user saved in
 * AppPrefs under the "user" extra. The saved user is read when the click happens, so it reflects
 * the latest stored value rather than one captured when the listener was built.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangeLoginPasswordClickListener extends ThrottledClickListener {
    final WritePhoneNumberActivity activity;

    ChangeLoginPasswordClickListener(WritePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("user", AppPrefs.getSavedUser(this.activity));
        intent.setClass(this.activity, ChangeLoginPasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
