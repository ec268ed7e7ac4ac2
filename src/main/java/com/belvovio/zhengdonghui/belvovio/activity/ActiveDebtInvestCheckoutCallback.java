/*
 * Submits the pre-checkout request for an investment. getHeaders sends source, debt id, username,
 * the entered money and the token. onSuccess forwards the typed result to checkoutHandler. onError
 * dismisses the loading dialog and shows the mapped error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveInvestCheckoutResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 预结算提交回调。
 *
 * <p>成功时通过 Handler 转发，由 {@link ActiveDebtInvestActivity#checkoutHandler} 处理。
 */
class ActiveDebtInvestCheckoutCallback implements ApiService.ApiCallback {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestCheckoutCallback(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ActiveInvestCheckoutResult result = (ActiveInvestCheckoutResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.checkoutHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The amount is read and trimmed when the parameters are built, so the text in the box at
        // request time is sent, e.g. " 500 " goes out as "500".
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
        // The loading dialog is closed before the error dialog is shown.
        activity.dialogHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
