/*
 * Click listener that closes the gesture captcha screen by finishing its
 * WriteGestureCAPTCHAActivity, with nothing saved or sent.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class GestureCaptchaCloseListener
    implements android.view.View.OnClickListener
{
    final WriteGestureCAPTCHAActivity activity;

    GestureCaptchaCloseListener(WriteGestureCAPTCHAActivity write_gesture_captchaactivity)
    {
        activity = write_gesture_captchaactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
