/*
 * Callback for the withdrawal request on BalanceExtractActivity. It sends all request data as
 * headers: the selected card id, the amount, the pay password, the username and the current token.
 * A successful ExtractResult goes to extractHandler. onError closes the animated dialog and shows
 * the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;

import java.util.HashMap;
import java.util.Map;

/** 回调 */
class ExtractCallback implements ApiService.ApiCallback {

    final BalanceExtractActivity activity;

    ExtractCallback(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes ApiService parsed the reply into an ExtractResult. Any other type
        // throws ClassCastException.
        ExtractResult extractResult = (ExtractResult) result;

        Message message = Message.obtain();
        message.obj = extractResult;
        activity.extractHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showMessage(activity, ErrorMessages.fromError(error, activity));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are built from live activity state, so bankCard and oauthToken must be set
        // before the request. The amount and password are sent as trimmed text, so " 100 " is sent
        // as "100".
        String bankId = activity.bankCard.getId();
        String handlingFeeMoney = activity.amountEdit.getText().toString().trim();
        String password = activity.confirmEdit.getText().toString().trim();
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("cid", bankId);
        headers.put("money", handlingFeeMoney);
        headers.put("paypwd", password);
        headers.put("token", activity.oauthToken.getToken());
        return headers;
    }

}
