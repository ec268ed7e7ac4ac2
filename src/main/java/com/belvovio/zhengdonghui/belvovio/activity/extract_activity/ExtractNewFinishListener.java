/*
 * Click handler that only finishes the owning ExtractNewActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.View;

class ExtractNewFinishListener implements View.OnClickListener {

    final ExtractNewActivity activity;

    ExtractNewFinishListener(ExtractNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
