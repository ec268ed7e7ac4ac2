/*
 * Builds the pre-investment check request for StorageInvestActivity. It routes the typed result to
 * checkHandler, or on failure dismisses uiHelper and shows the error in a dialog. The fields
 * reflect the activity's state at the moment getHeaders runs: amount, product id, selected coupon,
 * investAmountEdit's text and the current token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestCheckResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class StorageInvestCheckRequest implements ApiService.ApiCallback {
    final StorageInvestActivity activity;

    StorageInvestCheckRequest(StorageInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StorageInvestCheckResult checkResult = (StorageInvestCheckResult) result;
        Message msg = Message.obtain();
        msg.obj = checkResult;
        activity.checkHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The amount becomes text by string concatenation.
        String money = "" + activity.minAmount;
        String storage_id = activity.storageDetail.getId();
        // Without a selected coupon the request sends "0" as the coupon id.
        String couponId = "0";
        if (activity.selectedCoupon != null) {
        	couponId = activity.selectedCoupon.getId();
        }
        // Surrounding spaces are trimmed, so text typed as " 1234 " is sent as "1234" under the
        // password key.
        String password = activity.investAmountEdit.getText().toString().trim();
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("storage_id", storage_id);
        map.put("username", activity.username);
        map.put("coupon", couponId);
        map.put("money", money);
        map.put("password", password);
        map.put("token", activity.oauthToken.getToken());
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.uiHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}
