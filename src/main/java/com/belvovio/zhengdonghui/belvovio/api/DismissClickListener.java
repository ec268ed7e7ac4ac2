/*
 * A click handler, rate-limited by its ThrottledClickListener base, that closes the owning
 * DialogHelper's share popup. When the popup is null, the click does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DismissClickListener extends ThrottledClickListener {
    final DialogHelper owner;

    DismissClickListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (owner.sharePopup != null) {
            owner.sharePopup.dismiss();
        }
    }
}
