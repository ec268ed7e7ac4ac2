/*
 * Click handler that sends the user from EggBabyRecordActivity back to MainActivity, tagging the
 * intent with a from extra that names this screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class EggBabyRecordNavListener extends ThrottledClickListener {

    final EggBabyRecordActivity activity;

    EggBabyRecordNavListener(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "EggBabyRecordActivity");
        // CLEAR_TOP closes any activities above an existing MainActivity in the task; this screen
        // is not finished explicitly here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);

    }
}
