/*
 * Validates and starts an investment on a throttled click. It checks the coupon's minimum and
 * stops if either account check returns true. It then runs the check request, fetching the account
 * first when the token has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class StorageInvestSubmitListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestSubmitListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Log.i("tag","invest money="+ activity.minAmount);
		DebugLog.log("invest money="+ activity.minAmount);
		if (activity.selectedCoupon != null) {
			// money_limit is parsed as an int on each click. For example, amount 500 with limit
			// 1000 shows the dialog and stops before any request.
			if(activity.minAmount<Integer.parseInt(activity.selectedCoupon.getMoney_limit())){
				DialogHelper.showDialogMessage(activity, "当前优惠券需要在投资额大于"+activity.selectedCoupon.getMoney_limit()+"时才能使用");
				return ;
			}
        }
		
		// needsRealName runs only when hasVerifiedAccount is false; a true result from either ends
		// the click here.
		if(activity.hasVerifiedAccount() || activity.needsRealName()) {
            return;
        }
		    
        if (activity.authHelper.isTokenExpired(activity)) {
            // pendingAction 2 marks submit as the waiting action, distinct from confirm's 1.
            activity.pendingAction = 2;
            activity.requestStorageAccount();
        } else {
            activity.oauthToken = activity.authHelper.readToken(activity);
            activity.requestInvestCheck();
        }
	}
}
