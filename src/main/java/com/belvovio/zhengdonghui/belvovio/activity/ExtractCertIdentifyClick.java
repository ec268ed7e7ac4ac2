/*
 * Click listener that opens the identity card screen from the extract certification page with
 * startActivityForResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 实名认证点击监听器
 */
class ExtractCertIdentifyClick extends ThrottledClickListener {

    private final ExtractCertificationActivity activity;

    ExtractCertIdentifyClick(ExtractCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, IdentifiCardActivity.class);
        // The reply comes back to the activity's onActivityResult tagged with request code 25.
        activity.startActivityForResult(intent, 25);
    }
}
