/*
 * Finishes GuannibaoActivity when its back control is tapped, setting no result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class GuannibaoBackClickListener implements View.OnClickListener {
    final GuannibaoActivity activity;

    GuannibaoBackClickListener(GuannibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
