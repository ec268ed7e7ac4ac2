/*
 * Handles a dialog button click for IdentificationActivity: it turns on the app-wide debug flag,
 * stores the ID-card status as true in preferences, and finishes the activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;

class IdentificationDoneClickListener implements DialogInterface.OnClickListener {
    final IdentificationActivity.IdentityResultHandler dialog;
    final IdentificationActivity activity;

    IdentificationDoneClickListener(IdentificationActivity.IdentityResultHandler dialog,
                                    IdentificationActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MyApp.getInstance().setDebugMode(true);
        AppPrefs.setIdCardStatus(activity, true);
        // RESULT_OK is set only when fromPage is empty. For any other value the activity finishes
        // with whatever result it already had, and a null fromPage throws here.
        if (activity.fromPage.equals("")) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
