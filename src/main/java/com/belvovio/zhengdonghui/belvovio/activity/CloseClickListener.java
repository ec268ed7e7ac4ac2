/*
 * Closes NewMoreActivity when the bound view is clicked, by finishing the activity with no other
 * cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewMoreActivity activity;

    CloseClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
