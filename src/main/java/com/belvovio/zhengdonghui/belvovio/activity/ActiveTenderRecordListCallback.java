/*
 * Requests the first page of tender records. getHeaders resets the shared page counter to 1, then
 * sends it with the debt id, username, password and token. onSuccess posts the result to
 * refreshHandler. onError switches to the empty view, hides the list, dismisses the loading dialog
 * and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资记录第一页请求回调。
 *
 * <p>成功时通过 Handler 转发，由 {@link ActiveTenderRecordActivity#listHandler} 渲染列表。
 */
class ActiveTenderRecordListCallback implements ApiService.ApiCallback {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordListCallback(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ActiveTenderRecordResult result = (ActiveTenderRecordResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.refreshHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Resetting page here restarts paging on every refresh, so a load more after it asks for
        // page 2.
        activity.page = 1;
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("id", activity.debtId);
        headers.put("p", activity.page + "");
        headers.put("username", activity.userName);
        headers.put("login_pwd", activity.loginPwd);
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // Showing emptyText and hiding the list makes a failed first load look like an empty list,
        // with the error in a dialog.
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialogHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
