/*
 * Finishes ChooseBankActivity when the back button in its custom title bar is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChooseBankActivity activity;

    BackClickListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
