/*
 * Click listener built on ThrottledClickListener whose delivered clicks run
 * WriteGestureCAPTCHAActivity.resetGesturePassword, with no checks of its own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GestureCaptchaClickListener extends ThrottledClickListener
{
    final WriteGestureCAPTCHAActivity activity;

    GestureCaptchaClickListener(WriteGestureCAPTCHAActivity write_gesture_captchaactivity)
    {
        activity = write_gesture_captchaactivity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        activity.resetGesturePassword();
    }
}
