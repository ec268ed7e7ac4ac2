/*
 * Closes the about-us screen when the bound view is clicked, by finishing the activity passed in
 * at construction.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
