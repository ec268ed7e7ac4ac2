/*
 * Receives the product-list reply for SearchActivity. On success it parses the JSON into
 * FinanceAllBean and hands it to resultHandler; on failure it closes the loading animation and
 * shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.discover_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;

/**
 * Parses the product list into FinanceAllBean for the search handler.
 */
class SearchResultCallback implements ApiClient.ResultCallback {

    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object raw) {
        // An empty body yields a null bean, which ResultHandler treats as no matches.
        FinanceAllBean data = new Gson().fromJson((String) raw, FinanceAllBean.class);
        Message message = Message.obtain();
        message.obj = data;
        // Filtering happens later on the handler's looper, so this callback never touches the list
        // or keyword.
        activity.resultHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
