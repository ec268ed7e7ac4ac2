/*
 * Receives the bank list reply for the account pay screen and forwards it as a message to the
 * activity's bankListHandler, so the handler's thread does the actual work on the list. getHeaders
 * supplies the request headers, with source set to "2".
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;

import java.util.HashMap;
import java.util.Map;

class AccountPayBankCallback implements ApiService.ApiCallback {
    final AccountPayActivity activity;

    AccountPayBankCallback(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BankResult bankList = (BankResult) data;
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.obj = bankList;
        this.activity.bankListHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap();
        params.put("sign", PasswordEncoder.encode(""));
        params.put("source", "2");
        return params;
    }
}
