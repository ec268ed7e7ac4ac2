/*
 * Handles the confirm button of the dialog built by HotlineDialogClickListener, using that
 * listener's activity to read the hotline string and start the dialer.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvovio.zhengdonghui.belvovio.R;

/**
 * Confirm button of the customer-service dialog: closes the dialog and opens the dialer with the
 * service hotline.
 */
class HotlineConfirmListener implements DialogInterface.OnClickListener {
    final HotlineDialogClickListener owner;

    HotlineConfirmListener(HotlineDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is already gone when the user comes back from the
        // dialer.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.activity.getString(R.string.service_hotline)));
        owner.activity.startActivity(intent);
    }
}
