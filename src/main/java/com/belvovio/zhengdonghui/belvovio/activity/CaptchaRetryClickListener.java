/*
 * Click listener built on ThrottledClickListener that hands each delivered click straight to
 * WriteCAPTCHAActivity.submitNewPassword, with no input check of its own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CaptchaRetryClickListener extends ThrottledClickListener
{
    final WriteCAPTCHAActivity activity;

    CaptchaRetryClickListener(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        activity.submitNewPassword();
    }
}
