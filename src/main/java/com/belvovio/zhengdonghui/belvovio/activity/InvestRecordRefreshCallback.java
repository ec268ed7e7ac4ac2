/*
 * Reloads the invest record list from its first page for the product shown in selectText.
 * getHeaders sets activity.type from that label and resets activity.page to 1. onSuccess hands the
 * result to recordResultHandler. onError switches to the empty text, hides the loading view and
 * shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecordResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService.ApiCallback;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class InvestRecordRefreshCallback implements ApiCallback{

    final InvestRecordActivity activity;

    InvestRecordRefreshCallback(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        InvestRecordResult result = (InvestRecordResult) data;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.recordResultHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
        // On failure the list is hidden and the empty text is shown, whatever the list held
        // before.
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.loadingHelper.hideLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyError, activity));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Maps the selected product name to its record type
        if (activity.selectText.getText().equals("鸡宝宝")) {
            activity.type = "1";
        }
        if (activity.selectText.getText().equals("蛋宝宝")) {
            activity.type = "2";
        }
        if (activity.selectText.getText().equals("凤宝宝")) {
            activity.type = "3";
        }
        // Because page is reset to 1 here and this callback never raises it, the next
        // InvestRecordListCallback request sends p=2.
        activity.page = 1;
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("username", activity.userName);
        map.put("type", activity.type);
        map.put("p", activity.page + "");
        map.put("token", activity.token.getToken());
        return map;
    }
}
