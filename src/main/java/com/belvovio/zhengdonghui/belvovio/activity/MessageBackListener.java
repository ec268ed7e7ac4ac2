/*
 * Leaves the message screen by starting MainActivity with a from=message extra, rather than by
 * finishing this activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

class MessageBackListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageBackListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.putExtra("from", "message");
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task, so that instance comes back to the front.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(activity, MainActivity.class);
        activity.startActivity(it);
    }
}
