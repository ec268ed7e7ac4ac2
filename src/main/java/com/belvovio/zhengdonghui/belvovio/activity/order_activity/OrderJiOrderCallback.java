/*
 * Loads account data for OrderJiActivity. The response is parsed with Gson into a
 * NewAccountToolBean and posted to accountHandler with what=0. On failure the progress is
 * dismissed and an error dialog appears.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

// ==================== XiaojiApi回调 ====================

/** 账户信息加载回调（what=0） */
class OrderJiOrderCallback implements ApiClient.ResultCallback {
    final OrderJiActivity activity;

    OrderJiOrderCallback(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the raw response body as a String.
        String data = (String) result;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.debug("getOrderForVolley: return ok==" + data);

        NewAccountToolBean bean = gson.fromJson(data, NewAccountToolBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        // what=0 separates this reply from OrderJiOrderBackupCallback, which sends the same bean
        // type to the same handler with what=1.
        msg.what = 0;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
