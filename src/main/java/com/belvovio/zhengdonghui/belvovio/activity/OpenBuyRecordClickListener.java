/*
 * Click handler on ExperienceSignActivity that opens ExpBuyRecordActivity for the current user. It
 * does the same as DialogOpenRecordListener but leaves the popup and any dialog alone.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 查看体验金购买记录*/
class OpenBuyRecordClickListener extends ThrottledClickListener{
    final ExperienceSignActivity activity;

    OpenBuyRecordClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // The record screen gets the user only through this "username" extra.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, ExpBuyRecordActivity.class);
        activity.startActivity(intent);
    }
}
