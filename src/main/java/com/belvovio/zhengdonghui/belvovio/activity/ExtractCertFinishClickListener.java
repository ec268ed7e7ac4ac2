/*
 * Click handler that only finishes ExtractCertificationActivity, with no other side effect.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExtractCertFinishClickListener implements View.OnClickListener{

    final ExtractCertificationActivity activity;

    ExtractCertFinishClickListener(ExtractCertificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
