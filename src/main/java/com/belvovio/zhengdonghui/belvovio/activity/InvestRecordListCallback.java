/*
 * Loads more pages of the invest record list. getHeaders asks for the page after activity.page,
 * and onSuccess raises activity.page and passes the result to recordListHandler for display.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecordResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService.ApiCallback;

import java.util.HashMap;
import java.util.Map;

class InvestRecordListCallback implements ApiCallback {

    final InvestRecordActivity activity;

    InvestRecordListCallback(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        InvestRecordResult result = (InvestRecordResult) data;
        // The page count goes up only on success, so a failed request asks for the same page next
        // time. For example, with page 2 loaded the headers send p=3, and success sets page to 3.
        activity.page++;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.recordListHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

    @Override
    public Map<String, String> getHeaders() {
        // Requests the page after the last one loaded successfully
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("username", activity.userName);
        map.put("type", activity.type);
        map.put("p", (activity.page + 1) + "");
        map.put("token", activity.token.getToken());
        return map;
    }
}
