/*
 * Receives the result of a next-page investment-record request and passes it to the fragment's
 * LoadMoreHandler as a Message, so the list is changed only in the handler; on a Volley error it
 * stops the load-more footer, closes the loading dialog and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestmentBean;

class LoadMoreCallback implements ApiClient.ResultCallback {
    final InvestmentRecordFragment fragment;

    LoadMoreCallback(InvestmentRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast, so ApiClient has to deliver a NewInvestmentBean or null, and
        // LoadMoreHandler treats null as no further pages.
        NewInvestmentBean investmentData = (NewInvestmentBean) result;
        DebugLog.d("getInvestmentResultForVolley: return ok==" + investmentData);
        Message msg = Message.obtain();
        msg.obj = investmentData;
        this.fragment.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // The error path stops the footer here without reaching the handler, so the list and the
        // load-more setting stay as they were, and the dialog text comes from ErrorMessages for
        // this error.
        this.fragment.listView.stopLoadMore();
        this.fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.fragment.getActivity(), ErrorMessages.getErrorMessage(error, this.fragment.getActivity()));
    }
}
