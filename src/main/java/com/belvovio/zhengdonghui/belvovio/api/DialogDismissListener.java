/*
 * Click handler that closes the share popup held by DialogHelper; it reads sharePopup without a
 * null check, so the popup must already exist.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DialogDismissListener extends ThrottledClickListener {

    private final DialogHelper dialog;

    DialogDismissListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onThrottledClick(View v) {
        dialog.sharePopup.dismiss();
    }
}
