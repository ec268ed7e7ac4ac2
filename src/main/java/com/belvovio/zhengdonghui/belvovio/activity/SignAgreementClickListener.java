/*
 * Handler for the confirm button under the agreement checkbox of ExperienceSignActivity. It goes
 * on only when the box is checked: with an expired token it sets actionType 2 and calls
 * requestMoneyDetail, otherwise it loads the token and calls requestBuyCheck. With the box
 * unchecked it shows a dialog asking the user to read and accept the rules first.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SignAgreementClickListener extends ThrottledClickListener{
    final ExperienceSignActivity activity;

    SignAgreementClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.agreeCheckBox.isChecked()) {
            if (activity.tokenManager.isTokenExpired(activity)) {
                // actionType 2 marks the buy check, next to 3 for buy and 4 for extract.
                activity.actionType = 2;
                activity.requestMoneyDetail();
            } else {
                // ExpBuyCheckCallback reads activity.token for its header, so the token is loaded
                // before the request.
                activity.token = activity.tokenManager.readToken(activity);
                activity.requestBuyCheck();
            }
        } else {
            DialogHelper.showDialogMessage(activity, "请先阅读并接受《星河财富体验金规则》");
        }
    }
}
