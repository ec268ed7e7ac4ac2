/*
 * Volley callback for the bank-list request of the add-card screen. On success it wraps the
 * BankResult in a Message and posts it to bankListHandler, whose handleMessage does the work. On
 * failure it closes the loading dialog and shows a readable error. Its only request header is
 * source 2.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;

import java.util.HashMap;
import java.util.Map;

class AddBankCardBankListCallback implements ApiService.ApiCallback {
    private final AddBankCardActivity activity;

    AddBankCardBankListCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any type other than BankResult makes this cast throw ClassCastException
        // before the handler gets a message.
        BankResult temp = (BankResult) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.bankListHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
