/*
 * On a delivered click, moves from the gesture captcha screen to GestureEditActivity once
 * validateCaptcha accepts the input. A failed check leaves the screen as it is.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GestureCaptchaSubmitListener extends ThrottledClickListener
{
    final WriteGestureCAPTCHAActivity activity;

    GestureCaptchaSubmitListener(WriteGestureCAPTCHAActivity write_gesture_captchaactivity)
    {
        activity = write_gesture_captchaactivity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        if (activity.validateCaptcha())
        {
            Intent intent = new Intent();
            intent.putExtra("from", "writeget");
            intent.setClass(activity, GestureEditActivity.class);
            activity.startActivity(intent);
            // Finishing after the start takes the captcha screen off the back stack; "writeget" is
            // passed as the "from" extra.
            activity.finish();
        }
    }
}
