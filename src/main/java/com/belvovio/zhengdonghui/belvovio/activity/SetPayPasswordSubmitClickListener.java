/*
 * On a throttled click, validates the form, stores the trimmed password and shows the dialog. It
 * then either submits the pay password at once or first fetches a token when the stored one has
 * expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SetPayPasswordSubmitClickListener extends ThrottledClickListener {
    final SetPayPasswordActivity activity;

    SetPayPasswordSubmitClickListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.validateInput()) {
            // The password is kept on the activity because SetPayPasswordCallback.getParams reads
            // activity.password when the request is built.
            activity.password = activity.passwordInput.getText().toString().trim();
            // Both request callbacks dismiss these dialogs on error.
            activity.dialogs.show(activity);
            boolean expired = activity.tokenStore.isExpired(activity);
            if (!expired) {
                activity.submitPayPassword();
            } else {
                // With an expired token, submission waits for the token request, whose result goes
                // to tokenHandler.
                activity.fetchToken();
            }
        }
    }
}
