/*
 * Submits the final checkout request with the same parameters as the pre-checkout call. The result
 * is posted to submitHandler. A failure is reported through the invest-failed dialog instead of a
 * plain message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveInvestCheckoutResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算请求回调。
 *
 * <p>成功时通过 Handler 转发，由 {@link ActiveDebtInvestActivity#checkoutStateHandler} 处理。
 */
class ActiveDebtInvestCheckoutStateCallback implements ApiService.ApiCallback {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestCheckoutStateCallback(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ActiveInvestCheckoutResult result = (ActiveInvestCheckoutResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        // Results go to submitHandler, not checkoutHandler, which keeps them apart from the
        // pre-checkout results.
        activity.submitHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        String money = activity.amountEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("source", "2");
        params.put("debt_id", activity.debtId);
        params.put("username", activity.userName);
        params.put("money", money);
        params.put("token", activity.token.getToken());
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The mapped error text is passed to showInvestFailed, which shows it in its own failure
        // dialog.
        activity.dialogHelper.showInvestFailed(ErrorMessages.getErrorMessage(error, activity));
    }
}
