/*
 * On a throttled click, copies the trimmed password and confirmation into RegisterSecondActivity,
 * then submits the registration only if checkPasswords accepts them. The fields are stored first
 * because both the check and RegisterCallback read them.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RegisterSubmitClickListener extends ThrottledClickListener {
    final RegisterSecondActivity activity;

    RegisterSubmitClickListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.password = activity.passwordEdit.getText().toString().trim();
        activity.confirmPassword = activity.confirmEdit.getText().toString().trim();
        if (activity.checkPasswords()) {
            activity.submitRegistration();
        }
    }
}
