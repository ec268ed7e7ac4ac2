/*
 * Sends the invest checkout request built from the form fields: the amount, the edit2 text as
 * paypwd, and the borrow password for a locked debt, plus the borrow id, username and token. A
 * FixedInvestCheckoutResult is posted to checkoutHandler, and a failure closes the loading
 * animation and shows the mapped error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestCheckoutResult;

import java.util.HashMap;
import java.util.Map;

class FixedDebtInvestCheckoutCallback implements ApiService.ApiCallback {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestCheckoutCallback(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        FixedInvestCheckoutResult fixedInvestCheckoutResult = (FixedInvestCheckoutResult) data;
        Message message = Message.obtain();
        message.obj = fixedInvestCheckoutResult;
        this.activity.checkoutHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Inputs are trimmed, so " 100 " is sent as "100".
        String money = this.activity.edit1.getText().toString().trim();
        String account = this.activity.edit2.getText().toString().trim();
        // Only a debt whose islock is "1" sends the edit3 text as borrow_pass. Otherwise an empty
        // value is sent, so the borrow_pass key is present either way.
        String password = this.activity.fixedDebtDetail.getIslock().equals("1") ? this.activity.edit3.getText().toString().trim() : "";
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("borrow_id", this.activity.borrowId);
        params.put("username", this.activity.username);
        params.put("borrow_pass", password);
        params.put("money", money);
        params.put("paypwd", account);
        params.put("token", this.activity.oauthToken.getToken());
        return params;
    }
}
