/*
 * Finishes NoticeActivity when the bound close view is clicked, with no other action.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeCloseClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
