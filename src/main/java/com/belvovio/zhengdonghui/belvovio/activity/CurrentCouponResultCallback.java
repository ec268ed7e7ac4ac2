/*
 * Requests the coupon result for one borrow and product pool on behalf of CurrentCouponActivity.
 * The headers carry those ids with the user name and current token; the parsed CurrentCouponResult
 * goes to couponHandler, and a failure dismisses the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService.ApiCallback;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCouponResult;

import java.util.HashMap;
import java.util.Map;

class CurrentCouponResultCallback implements ApiCallback {

    final CurrentCouponActivity activity;

    CurrentCouponResultCallback(CurrentCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {

        CurrentCouponResult response = (CurrentCouponResult) object;
        Message message = Message.obtain();
        message.obj = response;
        activity.couponHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("borrow_id", activity.borrowId);//债权id
        headers.put("pro_id", activity.proId);//产品池id
        headers.put("username", activity.username);
        // oauthToken must already be set when the client builds the headers, or getToken throws
        // NullPointerException, so the oauth step has to finish first.
        headers.put("token", activity.oauthToken.getToken());
        headers.put("source", "2");

        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}
