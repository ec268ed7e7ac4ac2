package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceIndexBean;

/**
 * Finance index fetch callback. On success, parses {@link FinanceIndexBean} via {@link Gson}
 * and dispatches to financeHandler.sendMessage with what=0. On error, finishes a running
 * refresh, hides the loading dialog and shows the error message.
 */
class FinanceRequestCallback implements ApiClient.ResultCallback {

    final HomeFragment2 owner;

    FinanceRequestCallback(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        Gson gson1 = new Gson();
        DebugLog.debug("getFinanceResultForVolley: return ok==" + result);
        FinanceIndexBean index = gson1.fromJson(result,
                FinanceIndexBean.class);
        Message msg = Message.obtain();
        msg.obj = index;
        msg.what = 0;
        // financeHandler receives the index as what 0.
        owner.financeHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // finishRefresh() is called only when a pull refresh is running. The other callbacks here
        // call it unconditionally.
        if (owner.refreshView.getRefreshState()) {

            owner.refreshView.finishRefresh();
        }

        // The loading dialog is stopped whether or not a refresh was running.
        owner.loadingDialog.stopLoading();

        DialogHelper.showDialogMessage(owner.getActivity(),
                ErrorMessages.getErrorMessage(
                        error, owner.getActivity()));

    }
}
