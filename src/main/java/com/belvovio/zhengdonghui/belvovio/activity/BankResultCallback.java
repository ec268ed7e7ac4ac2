/*
 * Callback for the bank-list request on BalanceExtractActivity. It supplies fixed sign and source
 * headers and hands a successful BankResult to bankListHandler. Failures are ignored, so no dialog
 * appears and no loading state changes when the list cannot be fetched.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;

import java.util.HashMap;
import java.util.Map;

/** 回调 */
class BankResultCallback implements ApiService.ApiCallback {

    final BalanceExtractActivity activity;

    BankResultCallback(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes ApiService parsed the reply into a BankResult. Any other type throws
        // ClassCastException.
        BankResult bankResult = (BankResult) result;

        Message message = Message.obtain();
        message.obj = bankResult;
        activity.bankListHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // 不处理错误
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", PasswordEncoder.encode(""));
        headers.put("source", "2");
        return headers;
    }

}
