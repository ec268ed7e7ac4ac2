/*
 * Fetches the next page of records for ExpBuyRecordActivity. getHeaders advances the activity's
 * shared pageNo and sends it as "p" along with the source, username and token headers. onSuccess
 * hands the typed result to loadHandler. onError rolls pageNo back and stops the list's load-more
 * state.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecordResult;

import java.util.HashMap;
import java.util.Map;

class ExpBuyRecordMoreCallback implements ApiService.ApiCallback {
    final ExpBuyRecordActivity activity;

    ExpBuyRecordMoreCallback(ExpBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ExpInvestRecordResult result = (ExpInvestRecordResult) o;
        Message message = Message.obtain();
        message.obj = result;
        activity.loadHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        // pageNo is raised before the header is built, so with pageNo at 3 this request asks for
        // p=4.
        activity.pageNo++;
        Map map = new HashMap<>();
        map.put("source", "2");
        map.put("username", activity.username);
        map.put("token", activity.oauthToken.getToken());
        map.put("p", activity.pageNo + "");
        return map;
    }

    @Override
    public void onError(VolleyError e) {
        // This undoes the increment from getHeaders, so the next load-more asks for the same
        // failed page again.
        activity.pageNo--;
        activity.loadingHelper.dismiss();
        activity.listView.stopLoadMore();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
