/*
 * Unthrottled click listener that closes the web view screen by finishing the activity it was
 * built with.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

class WebBackClick implements View.OnClickListener {
    final NewWebViewActivity activity;

    WebBackClick(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
