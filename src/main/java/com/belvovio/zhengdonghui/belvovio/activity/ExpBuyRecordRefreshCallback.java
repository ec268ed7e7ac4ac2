/*
 * Reloads ExpBuyRecordActivity from the first page. getHeaders resets the shared pageNo to 1 and
 * sends it with the source, username and token headers. onSuccess passes the result to
 * resultHandler. onError hides the list and shows the no-record text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecordResult;

import java.util.HashMap;
import java.util.Map;

class ExpBuyRecordRefreshCallback implements ApiService.ApiCallback {
    final ExpBuyRecordActivity activity;

    ExpBuyRecordRefreshCallback(ExpBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ExpInvestRecordResult result = (ExpInvestRecordResult) o;
        Message message = Message.obtain();
        message.obj = result;
        activity.resultHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The reset makes a refresh always request p=1, however many pages were loaded before.
        // Since pageNo is shared, the next load-more request then asks for p=2.
        activity.pageNo = 1;
        Map map = new HashMap<>();
        map.put("source", "2");
        map.put("username", activity.username);
        map.put("token", activity.oauthToken.getToken());
        map.put("p", activity.pageNo + "");
        return map;
    }

    @Override
    public void onError(VolleyError e) {
        // On failure the list view is hidden and the no-record text is shown, so earlier rows are
        // not left visible beside the error dialog.
        activity.noRecordText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
