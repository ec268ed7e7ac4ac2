/*
 * Dialog button listener for AccountFragment. It closes the dialog, then opens GestureEditActivity
 * with the extra from set to newAccount.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.GestureEditActivity;

class NewAccountGestureListener implements DialogInterface.OnClickListener {
    final AccountFragment fragment;
    final AccountFragment.GestureHandler handler;

    NewAccountGestureListener(final AccountFragment.GestureHandler handler, final AccountFragment fragment) {
        super();
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("from", "newAccount");
        intent.setClass(this.fragment.getActivity(), GestureEditActivity.class);
        // Request code 2 sends the result back to this fragment's onActivityResult, where that
        // code tells this request apart from others.
        this.fragment.startActivityForResult(intent, 2);
    }
}
