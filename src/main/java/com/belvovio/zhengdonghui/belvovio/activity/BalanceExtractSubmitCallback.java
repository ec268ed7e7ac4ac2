/*
 * Volley callback for the withdrawal request. getHeaders sends the bound card id, the typed amount
 * and payment password, the username and the oauth token. Success posts the CheckWithDrawResult to
 * checkHandler, and failure closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckWithDrawResult;

import java.util.HashMap;
import java.util.Map;

class BalanceExtractSubmitCallback implements ApiService.ApiCallback {
    private final BalanceExtractActivity activity;

    BalanceExtractSubmitCallback(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        CheckWithDrawResult temp = (CheckWithDrawResult) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.checkHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // bankCard and oauthToken are dereferenced without checks; the check listener confirms
        // bankCard is non-null before starting any request.
        String cardID = activity.bankCard.getId();
        // Amount and password go out as trimmed text exactly as typed, so an empty field sends an
        // empty string.
        String amount = activity.amountEdit.getText().toString().trim();
        String pwd = activity.confirmEdit.getText().toString().trim();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("cid", cardID);
        headers.put("money", amount);
        headers.put("paypwd", pwd);
        headers.put("token", activity.oauthToken.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
