/*
 * Sends the final investment for StorageInvestActivity and posts the typed StorageInvestResult to
 * investResultHandler. Its fields match StorageInvestCheckRequest except that no password is sent.
 * Both requests therefore describe the same amount, product and coupon while the activity's state
 * is unchanged between them. On failure it reports the error through uiHelper.showError instead of
 * a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class StorageInvestRequest implements ApiService.ApiCallback {
    final StorageInvestActivity activity;

    StorageInvestRequest(StorageInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StorageInvestResult investResult = (StorageInvestResult) result;
        Message msg = Message.obtain();
        msg.obj = investResult;
        activity.investResultHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        String money = "" + activity.minAmount;
        String storage_id = activity.storageDetail.getId();
        // The coupon falls back to "0" when no coupon was selected.
        String couponId = "0";
        if (activity.selectedCoupon != null) {
        	couponId = activity.selectedCoupon.getId();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("storage_id", storage_id);
        map.put("username", activity.username);
        map.put("coupon", couponId);
        map.put("money", money);
        map.put("token", activity.oauthToken.getToken());
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.uiHelper.showError(ErrorMessages.getErrorMessage(error, activity));
    }

}
