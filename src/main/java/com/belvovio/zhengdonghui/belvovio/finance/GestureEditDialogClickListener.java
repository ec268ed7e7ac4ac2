/*
 * Handles the confirm button of the gesture password dialog: it closes the dialog, then starts
 * GestureEditActivity through the fragment with request code 2 and "from" set to "newAccount".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.GestureEditActivity;

/**
 * Dismisses the dialog and starts GestureEditActivity.
 */
class GestureEditDialogClickListener implements DialogInterface.OnClickListener {

    final AccountFragment2.GesturePasswordHandler holder;
    final AccountFragment2 fragment;

    GestureEditDialogClickListener(AccountFragment2.GesturePasswordHandler holder, AccountFragment2 fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent subActivity = new Intent();
        subActivity.putExtra("from", "newAccount");
        subActivity.setClass(fragment.getActivity(), GestureEditActivity.class);
        // Started through the fragment rather than its activity, so the result with request code 2
        // is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(subActivity, 2);
    }
}
