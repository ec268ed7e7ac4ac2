/*
 * Buy button handler on ExperienceSignActivity. With an expired token it records actionType 3 and
 * calls requestMoneyDetail; otherwise it loads the stored token and calls requestBuy directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 购买*/
class SignAction3ClickListener extends ThrottledClickListener{
    final ExperienceSignActivity activity;

    SignAction3ClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.tokenManager.isTokenExpired(activity)) {
            // actionType 3 marks the buy, next to 2 for the agreement check and 4 for extract.
            activity.actionType = 3;
            activity.requestMoneyDetail();
        } else {
            // ExpBuyCallback reads activity.token and moneyDetail, so both must be set before
            // requestBuy.
            activity.token = activity.tokenManager.readToken(activity);
            activity.requestBuy();
        }
    }
}
