/*
 * Volley callback for the payment-certification request of the add-card screen. Its headers carry
 * the username, the id of userBankCard, a fixed money value of 1 and the current oauth token.
 * Success posts the PayCertificationResult to payCertHandler, and failure closes the loading
 * dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;

import java.util.HashMap;
import java.util.Map;

class AddBankCardPayCallback implements ApiService.ApiCallback {
    private final AddBankCardActivity activity;

    AddBankCardPayCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PayCertificationResult temp = (PayCertificationResult) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.payCertHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // userBankCard and oauthToken are both dereferenced while the headers are built, so both
        // must be set before this request runs, or building the headers throws a
        // NullPointerException.
        String bankId = activity.userBankCard.getId();
        Map<String, String> header = new HashMap<String, String>();
        header.put("source", "2");
        header.put("username", activity.username);
        header.put("money", "1");
        header.put("bankid", bankId);
        header.put("token", activity.oauthToken.getToken());
        return header;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
