package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class TransferExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransferToAvailableBlanceActivity.TransferResultHandler dialogHelper;
    final TransferToAvailableBlanceActivity activity;

    TransferExitDialogListener(TransferToAvailableBlanceActivity.TransferResultHandler dialoghelper,
                               TransferToAvailableBlanceActivity transfertoavailableblanceactivity)
    {
        dialogHelper = dialoghelper;
        activity = transfertoavailableblanceactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }
}
