/*
 * Closes MyBankCardActivity when its back control is clicked, which returns to the previous
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class MyBankCardBackListener implements View.OnClickListener {

    final MyBankCardActivity activity;

    MyBankCardBackListener(MyBankCardActivity myBankCardActivity) {
        activity = myBankCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
