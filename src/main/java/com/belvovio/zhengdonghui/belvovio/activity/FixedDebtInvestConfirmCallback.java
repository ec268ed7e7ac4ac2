/*
 * Sends the confirm-payment request with the same fields as the checkout request plus an optional
 * coupon id, and posts the FixedInvestConfirmResult to confirmHandler. A failure is shown through
 * the invest-failed dialog rather than a plain message box.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestConfirmResult;

import java.util.HashMap;
import java.util.Map;

class FixedDebtInvestConfirmCallback implements ApiService.ApiCallback {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestConfirmCallback(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        FixedInvestConfirmResult checkoutConfirmResult = (FixedInvestConfirmResult) data;
        Message message = Message.obtain();
        message.obj = checkoutConfirmResult;
        this.activity.confirmHandler.sendMessage(message);

    }

    @Override
    public Map<String, String> getHeaders() {
        String money = this.activity.edit1.getText().toString().trim();
        String account = this.activity.edit2.getText().toString().trim();
        // borrow_pass holds the edit3 text only when islock is "1"; otherwise it is sent empty.
        String password = this.activity.fixedDebtDetail.getIslock().equals("1") ? this.activity.edit3.getText().toString().trim() : "";
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("borrow_id", this.activity.borrowId);
        params.put("username", this.activity.username);
        params.put("borrow_pass", password);
        params.put("money", money);
        params.put("paypwd", account);
        // oauthToken must be set beforehand; the confirm click listener reloads it from tokenStore
        // just before calling requestConfirm.
        params.put("token", this.activity.oauthToken.getToken());
        // The coupon is sent as the first entry of a coupon array, and only when one has been
        // chosen.
        if (this.activity.coupon != null) {
            params.put("coupon[0]", this.activity.coupon.getId());
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.dialogHelper.showInvestFailed(ErrorMessages.getErrorMessage(error, this.activity));
    }
}
