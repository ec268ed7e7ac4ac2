/*
 * Opens ChooseProvinceActivity for a result under request code 21 when its view is clicked,
 * through the ThrottledClickListener wrapper.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.ChooseProvinceActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 选择开户地区 */
class OpenProvinceClickListener extends ThrottledClickListener {

    final IdentifiCardActivity activity;

    OpenProvinceClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(android.view.View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ChooseProvinceActivity.class);
        // No extra is added here, unlike OpenBankClickListener; the reply is identified only by
        // request code 21 in onActivityResult.
        activity.startActivityForResult(intent, 21);
    }
}
