/*
 * Handles confirm clicks on ExperienceActivity through ThrottledClickListener. Once a coupon and
 * an amount are both set, it shows the loading dialog. It then either reloads with mode MODE_GOLD
 * when the token has expired, or goes straight to checkJoinEligibility.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExperienceConfirmClickListener extends ThrottledClickListener {
    final ExperienceActivity activity;

    ExperienceConfirmClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        // couponId and money must both be non-empty strings. Otherwise only the fixed prompt
        // dialog is shown and no request starts.
        if(!activity.couponId.isEmpty() && !activity.money.isEmpty()) {
            activity.loadingDialog.show(activity);
            if(activity.tokenManager.isTokenExpired(activity)) {
                activity.mode = ExperienceActivity.MODE_GOLD;
                activity.loadExperience();
            } else {
                activity.checkJoinEligibility();
            }
        } else {
            DialogHelper.showDialogMessage(activity, "请选择您要使用的体验券！");
        }
    }
}
