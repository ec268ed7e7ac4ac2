/*
 * Click listener that closes the captcha screen by finishing its WriteCAPTCHAActivity; nothing is
 * saved or sent.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class CaptchaCloseListener
    implements android.view.View.OnClickListener
{
    final WriteCAPTCHAActivity activity;

    CaptchaCloseListener(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
