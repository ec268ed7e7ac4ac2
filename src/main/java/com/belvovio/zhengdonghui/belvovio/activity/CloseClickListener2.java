/*
 * Click handler that closes WritePhoneNumberActivity through finish, returning to the previous
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final WritePhoneNumberActivity activity;

    CloseClickListener2(WritePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
