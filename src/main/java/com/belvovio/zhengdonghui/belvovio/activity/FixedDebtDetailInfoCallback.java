/*
 * Loads the fixed-debt detail. getHeaders sends the debt id, the username and the OAuth token. A
 * success forwards the FixedDebtDetailResult to the activity's messageHandler, and an error closes
 * the loading animation and shows the mapped message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetailResult;

import java.util.HashMap;
import java.util.Map;

class FixedDebtDetailInfoCallback implements ApiService.ApiCallback {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailInfoCallback(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        FixedDebtDetailResult fixedDebtDetailResult = (FixedDebtDetailResult) result;
        Message message = Message.obtain();
        message.obj = fixedDebtDetailResult;
        // The result is posted rather than rendered here, so the views are updated on the
        // handler's thread.
        this.activity.messageHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("id", this.activity.fixedDebtId);
        params.put("username", this.activity.username);
        // oauthToken must be set before this request is built, or getToken is called on null.
        params.put("token", this.activity.oauthToken.getToken());
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }
}
