/*
 * Parses a transfer-list reply into a TransferListBean and posts it, possibly null, to
 * TransferFragment's loadMoreHandler. On a network error it dismisses the loader dialog and shows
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

class TransferResultCallback implements ApiClient.ResultCallback {

    final TransferFragment owner;
    TransferResultCallback(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        String returnString = (String) obj;
        Gson gson = new Gson();
        // Gson yields null for an empty reply; the null is posted anyway, so loadMoreHandler must
        // accept it.
        TransferListBean returnData =gson.fromJson(returnString, TransferListBean.class);
        Message message = Message.obtain();
        message.obj = returnData;

        if (returnData == null) {
            DebugLog.debug("getFinanceResultForVolley: empty string");
        } else {
            DebugLog.debug("getFinanceResultForVolley: return ok==" + returnString);
        }
        // Posting to loadMoreHandler rather than refreshHandler is what sets this apart from
        // TransferListCallback.
        owner.loadMoreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // Only the dialog is dismissed here; no refresh view is touched.
        owner.loader.dismissAnimDialog();
        DialogHelper.showDialogMessage(owner.getActivity(),ErrorMessages.getErrorMessage(error, owner.getActivity()));
    }
}
