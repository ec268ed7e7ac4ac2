/*
 * Handles a dialog button for WriteCAPTCHAActivity, picking the next step by the activity's scene
 * string. In the login scene it clears stored session data and returns to LoginActivity; in the
 * pay scene it marks the pay password as set and closes the screen. Any other scene only dismisses
 * the dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

class CaptchaExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final WriteCAPTCHAActivity.ResetResultHandler handler;
    final WriteCAPTCHAActivity activity;

    CaptchaExitDialogListener(WriteCAPTCHAActivity.ResetResultHandler handler,
                              WriteCAPTCHAActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        if (activity.scene.equals("login"))
        {
            AppPrefs.clearSessionData(activity);
            Intent intent = new Intent();
            intent.putExtra("from", "WriteCAPTCHAActivity");
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the front
            // and removes the screens above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        if (activity.scene.equals("pay"))
        {
            AppPrefs.markPayPwdSet(activity);
            activity.finish();
        }
    }
}
