/*
 * Loads product details. getHeaders sends source "2", the productId as id and the username,
 * without a token. A FixedDebtProductDetailResult goes to detailHandler, and an error closes the
 * loading animation and shows the mapped message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtProductDetailResult;

import java.util.HashMap;
import java.util.Map;

// 请求产品详情数据的回调
class FixedDebtProductDetailInfoCallback implements ApiService.ApiCallback {
    final FixedDebtProductDetailActivity activity;

    FixedDebtProductDetailInfoCallback(FixedDebtProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        FixedDebtProductDetailResult productDetailResult = (FixedDebtProductDetailResult) data;
        Message message = Message.obtain();
        message.obj = productDetailResult;
        // The reply is handed to detailHandler, which renders it. Nothing is checked here, so a
        // failed code is forwarded too.
        this.activity.detailHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("id", this.activity.productId);
        params.put("username", this.activity.username);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }
}
