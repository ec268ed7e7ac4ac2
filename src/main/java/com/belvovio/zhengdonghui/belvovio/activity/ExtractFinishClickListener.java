/*
 * Click handler that only finishes ExtractActivity, with no other side effect when the view is
 * tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExtractFinishClickListener implements View.OnClickListener{
    final ExtractActivity activity;

    ExtractFinishClickListener(ExtractActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
