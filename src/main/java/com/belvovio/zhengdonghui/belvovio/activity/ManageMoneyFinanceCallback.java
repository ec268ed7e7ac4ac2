/*
 * Fetches the money-center account figures. getHeaders sends source, username and the OAuth token.
 * onSuccess wraps the FinanceMoneyResult in a Message for moneyInfoHandler. onError clears the
 * loading indicator, then shows the error text from ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoneyResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService.ApiCallback;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class ManageMoneyFinanceCallback implements ApiCallback {

    final ManageMoneyCenterActivity activity;

    ManageMoneyFinanceCallback(ManageMoneyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        FinanceMoneyResult mMoneyInfo = (FinanceMoneyResult) data;
        Message msg = Message.obtain();
        msg.obj = mMoneyInfo;
        // No view is touched here on success; all display work goes through the message to
        // moneyInfoHandler.
        activity.moneyInfoHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hideLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("username", activity.username);
        // Requires activity.oauthToken to be non-null when the headers are built.
        map.put("token", activity.oauthToken.getToken());
        return map;
    }
}
