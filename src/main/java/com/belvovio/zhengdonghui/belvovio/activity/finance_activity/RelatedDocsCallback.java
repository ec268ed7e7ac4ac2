/*
 * Parses the JSON string returned by an image-list request into a NewBorrodeBean with Gson and
 * posts it to RelatedDocsFragment's handler as a Message, so the fragment's list changes only
 * inside that handler.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBorrodeBean;

class RelatedDocsCallback implements ApiClient.ResultCallback {
    final RelatedDocsFragment fragment;

    RelatedDocsCallback(RelatedDocsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String content = (String) result;
        DebugLog.d("getImageViewResultForVolley: return ok==" + content);
        // Malformed JSON makes fromJson throw JsonSyntaxException here, before any message is
        // posted, while a null bean is handled like a page with no rows.
        NewBorrodeBean temp = new Gson().fromJson(content, NewBorrodeBean.class);
        Message msg = Message.obtain();
        msg.obj = temp;
        this.fragment.handler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Handled as an empty page: the loading dialog closes, and the empty view shows only when
        // no page has added anything.
        this.fragment.handler.sendMessage(Message.obtain());
    }
}
