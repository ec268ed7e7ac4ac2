/*
 * Click handler for the verification row of the settings screen: on a throttled tap it starts
 * IdentifiCardActivity for a result, so the reply reaches AccountNewSettingActivity's
 * onActivityResult under REQUEST_ID_CARD.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * "去认证" row: opens real-name verification for result 21, which refreshes the id-card row.
 */
class IdentificationClickListener extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    IdentificationClickListener(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, IdentifiCardActivity.class);
        // The listener is not an activity, so the request goes through the settings activity,
        // which then receives the result.
        activity.startActivityForResult(intent, AccountNewSettingActivity.REQUEST_ID_CARD);
    }
}
