/*
 * Handles the submit tap on the captcha screen: once validateInputs passes it keeps the trimmed
 * new password and picks which request runs next. The login scene splits on whether the user is
 * logged in; every other scene takes the token route. With an expired token it sets mode and calls
 * requestSmsCode; otherwise it loads the token and resets at once.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CaptchaSubmitClickListener extends ThrottledClickListener
{
    final WriteCAPTCHAActivity activity;

    CaptchaSubmitClickListener(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        if (activity.validateInputs())
        {
            // extraText must be set before any request starts, because the reset callbacks read it
            // in getParams.
            activity.extraText = activity.passwordEdit.getText().toString().trim();
            if (activity.scene.equals("login"))
            {
                if (AppPrefs.isLoggedIn(activity))
                {
                    activity.loader.show(activity);
                    if (activity.tokenStore.isTokenExpired(activity))
                    {
                        // The login scene sets MODE_RESET and other scenes set
                        // MODE_RESET_WITH_TOKEN, so the activity can tell the two flows apart
                        // after requestSmsCode.
                        activity.mode = WriteCAPTCHAActivity.MODE_RESET;
                        activity.requestSmsCode();
                        return;
                    } else
                    {
                        activity.oauthToken = activity.tokenStore.loadToken(activity);
                        activity.resetPassword();
                        return;
                    }
                } else
                {
                    // A logged-out user goes straight to submitCaptcha, without showing the loader
                    // or reading the token store.
                    activity.submitCaptcha();
                    return;
                }
            }
            activity.loader.show(activity);
            if (activity.tokenStore.isTokenExpired(activity))
            {
                activity.mode = WriteCAPTCHAActivity.MODE_RESET_WITH_TOKEN;
                activity.requestSmsCode();
                return;
            } else
            {
                activity.oauthToken = activity.tokenStore.loadToken(activity);
                activity.resetPasswordWithToken();
                return;
            }
        } else
        {
            return;
        }
    }
}
