/*
 * Extract button handler on ExperienceSignActivity. With an expired token it records actionType 4
 * and calls requestMoneyDetail; otherwise it loads the stored token and calls requestExtract
 * directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 提取*/
class SignAction4ClickListener extends ThrottledClickListener{
    final ExperienceSignActivity activity;

    SignAction4ClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.tokenManager.isTokenExpired(activity)) {
            // actionType 4 marks the extract, next to 2 for the agreement check and 3 for buy.
            activity.actionType = 4;
            activity.requestMoneyDetail();
        } else {
            // ExpExtractCallback reads activity.token, so the token is loaded before
            // requestExtract.
            activity.token = activity.tokenManager.readToken(activity);
            activity.requestExtract();
        }
    }
}
