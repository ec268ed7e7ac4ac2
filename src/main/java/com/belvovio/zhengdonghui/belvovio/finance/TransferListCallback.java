/*
 * Parses a transfer-list reply into a TransferListBean and posts it, possibly null, to
 * TransferFragment's refreshHandler. On a network error it dismisses the loader dialog and shows
 * the error message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.TransferListBean;

class TransferListCallback implements ApiClient.ResultCallback {

    final TransferFragment owner;

    TransferListCallback(TransferFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object raw) {
        String returnString = (String) raw;
        Gson gson=new Gson();
        // An empty reply parses to null, which is still posted.
        TransferListBean returnData = gson.fromJson(returnString, TransferListBean.class);
        Message message = Message.obtain();
        message.obj = returnData;
        if (returnData == null) {
            DebugLog.debug("getEnableInvestForVolley: empty string");
        } else {
            DebugLog.debug("getEnableInvestForVolley: return ok==" + returnString);
        }
        // TransferResultCallback does the same but posts to loadMoreHandler; the target handler
        // and the log text are the only differences.
        owner.refreshHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // No refresh view is finished here, unlike the finance callbacks.
        owner.loader.dismissAnimDialog();
        DialogHelper.showDialogMessage(owner.getActivity(),ErrorMessages.getErrorMessage(error, owner.getActivity()));
    }
}
