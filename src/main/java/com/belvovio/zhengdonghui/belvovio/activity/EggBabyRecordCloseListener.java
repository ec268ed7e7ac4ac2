/*
 * Click handler that closes EggBabyRecordActivity with finish and sets no result of its own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class EggBabyRecordCloseListener implements View.OnClickListener {

    final EggBabyRecordActivity activity;

    EggBabyRecordCloseListener(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
