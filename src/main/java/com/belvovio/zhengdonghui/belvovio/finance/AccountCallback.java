/*
 * Handles the account-summary response for AccountFragment. A non-empty result is passed to the
 * fragment's accountHandler as a Message; an empty result or an error stops the pull-to-refresh
 * and loading dialog here instead, and an error also shows a message built from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;

class AccountCallback implements ApiClient.ResultCallback {

    final AccountFragment fragment;

    AccountCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Any response whose text is empty counts as "no data": nothing is posted, and the
        // indicators are closed because no handler will run.
        if(!response.toString().equals("")){
            // The response arrives already typed as NewAccountBean and is cast, not parsed.
            NewAccountBean accountBean = (NewAccountBean) response;
            // Message.obtain takes a recycled Message from the pool; obj carries the bean to the
            // handler.
            Message message=Message.obtain();
            message.obj=accountBean;
            fragment.accountHandler.sendMessage(message);
        }else {
            fragment.dialogHelper.dismissAnimDialog();
            fragment.refreshView.finishRefresh();
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
