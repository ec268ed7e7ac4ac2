/*
 * On a throttled click, passes the clicked view to showPopup to open the message filter popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MessageRefreshClickListener extends ThrottledClickListener {

    final MessageActivity activity;

    MessageRefreshClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showPopup(v);
    }
}
