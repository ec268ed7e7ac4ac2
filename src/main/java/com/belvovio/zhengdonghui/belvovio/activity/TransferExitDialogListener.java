/*
 * Dialog button listener for the transfer screen: any button dismisses the dialog and then
 * finishes TransferToAvailableBlanceActivity. The button index i is not checked, so every button
 * acts the same.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class TransferExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransferToAvailableBlanceActivity.TransferResultHandler handler;
    final TransferToAvailableBlanceActivity activity;

    TransferExitDialogListener(TransferToAvailableBlanceActivity.TransferResultHandler handler,
                               TransferToAvailableBlanceActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        activity.finish();
    }
}
