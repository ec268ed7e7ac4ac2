/*
 * Callback for the buy request of ExperienceSignActivity. The request layer asks getHeaders for
 * the user, amount and token, then calls onSuccess or onError. A success is wrapped in a Message
 * and handed to buyResultHandler, which does the screen work; a failure closes the loading dialog
 * and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyResult;

import java.util.HashMap;
import java.util.Map;

class ExpBuyCallback implements ApiService.ApiCallback{
    final ExperienceSignActivity activity;

    ExpBuyCallback(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request layer parsed the reply into an ExpBuyResult; any other type
        // throws ClassCastException here.
        ExpBuyResult buyResult = (ExpBuyResult) response;
        Message message = Message.obtain();
        message.obj = buyResult;
        activity.buyResultHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        // moneyDetail must already be loaded before this request is sent, or this line throws; its
        // experience account amount becomes the money header.
        final String expMoney = activity.moneyDetail.getExp_account();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("money", expMoney);
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
