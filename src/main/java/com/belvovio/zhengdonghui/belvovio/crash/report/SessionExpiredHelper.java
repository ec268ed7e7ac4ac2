/*
 * Two ways to handle an expired session: showLoginExpiredDialog shows a non-cancelable Holo-light
 * alert whose confirm button runs LoginExpiredClickListener, and logoutAndRedirect clears session
 * data with the given context and opens LoginActivity at once, without asking the user.
 */
package com.belvovio.zhengdonghui.belvovio.crash.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.crash.constants.SessionErrorConstants;

public class SessionExpiredHelper {

    public static void showLoginExpiredDialog(final Context context) {
        // setCancelable(false) means a back press or an outside touch cannot close the dialog; the
        // user must press the confirm button, which triggers the logout.
        AlertDialog dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).setCancelable(false)
                .setMessage(SessionErrorConstants.MESSAGE_SESSION_EXPIRED).setTitle("提示").setPositiveButton("确认", new LoginExpiredClickListener(context))
                .create();

        dialog.show();
    }


    public static void logoutAndRedirect(Context context) {
        AppPrefs.clearSessionData(context);

        Intent intent = new Intent();
        intent.putExtra("from", "登陆失效，请重新登陆");
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
