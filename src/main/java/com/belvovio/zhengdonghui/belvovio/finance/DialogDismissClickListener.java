/*
 * Closes the advert popup when its close button is tapped, debounced by ThrottledClickListener. A
 * null popupWindow makes the tap a no-op.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Adver popup close-button click listener. Simply dismisses the popupWindow.
 */
class DialogDismissClickListener extends ThrottledClickListener{
    final HomeFragment2 owner;

    DialogDismissClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
