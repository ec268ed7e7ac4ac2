/*
 * Dialog button handler for an expired login: it clears stored session data through the
 * application instance, dismisses the dialog, and then opens LoginActivity with a "from" extra
 * carrying the expiry message.
 */
package com.belvovio.zhengdonghui.belvovio.crash.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;

final class LoginExpiredClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LoginExpiredClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing uses MyApp.getInstance() rather than the stored context, while the captured
        // context is the one used to start the activity.
        AppPrefs.clearSessionData(MyApp.getInstance());
        dialog.dismiss();


        Intent intent = new Intent();
        intent.putExtra("from", "登陆失效，请重新登陆");
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
