/*
 * Starts CurrentCouponActivity for a result, so the chosen coupon arrives through the activity's
 * onActivityResult and not through this listener.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens coupon selection for this product with username, pro_id "2" and borrow_id. The result
 * returns under REQUEST_COUPON.
 */
class StorageInvestCouponListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestCouponListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("username", activity.username);
        intent.putExtra("pro_id", "2");
        // storageDetail must be set before any click, because its id is read here without a null
        // check.
        intent.putExtra("borrow_id", activity.storageDetail.getId());
        intent.setClass(activity, CurrentCouponActivity.class);
        activity.startActivityForResult(intent, StorageInvestActivity.REQUEST_COUPON);
	}
}
