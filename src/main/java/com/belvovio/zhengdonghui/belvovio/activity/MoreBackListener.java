/*
 * Finishes MoreActivity when its back control is clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class MoreBackListener implements View.OnClickListener {

    final MoreActivity activity;

    MoreBackListener(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
