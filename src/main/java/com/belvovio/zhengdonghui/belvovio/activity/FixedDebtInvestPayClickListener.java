/*
 * Starts the investment when the pay button is tapped and the activity's checkAuthorized returns
 * false.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FixedDebtInvestPayClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestPayClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (!this.activity.checkAuthorized()) {
            // 令牌失效时先重新获取授权, 之后按 requestType 继续
            if (this.activity.tokenStore.isExpired(this.activity)) {
                // The value 2 marks this pay path; the confirm button uses 1.
                this.activity.requestType = 2;
                this.activity.requestCheckout();
            } else {
                // A valid token is loaded from tokenStore first, so the request that follows has
                // it in its headers.
                this.activity.oauthToken = this.activity.tokenStore.getOauth(this.activity);
                this.activity.requestInvestByType();
            }
        }
    }
}
