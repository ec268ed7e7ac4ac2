/*
 * Finishes RecordQueryActivity when the bound view is clicked, returning to the previous screen
 * with no other work.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class RecordQueryCloseListener implements View.OnClickListener {
    final RecordQueryActivity activity;

    RecordQueryCloseListener(RecordQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
