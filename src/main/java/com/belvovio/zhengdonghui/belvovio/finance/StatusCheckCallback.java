/*
 * Receives the status-check response as a JSON string, parses it with Gson into a StatusCheckBean
 * and posts it to the fragment's statusHandler. Errors stop the refresh indicator, close the
 * dialog and show the error text.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.StatusCheckBean;

class StatusCheckCallback implements ApiClient.ResultCallback {

    final AccountFragment fragment;

    StatusCheckCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        // The log tag text matches the one GestureStatusCallback writes, so the two responses
        // cannot be told apart by tag alone.
        DebugLog.debug("getcheckForVolley: return ok==" + result);
        Gson gson = new Gson();
        // Gson returns the bean type directly; the fields are filled by name from the JSON.
        StatusCheckBean bean = (StatusCheckBean) gson.fromJson(result, StatusCheckBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        // statusHandler gets the bean in msg.obj with no what code set.
        fragment.statusHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
