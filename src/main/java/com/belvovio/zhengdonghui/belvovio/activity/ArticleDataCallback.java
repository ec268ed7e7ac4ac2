/*
 * Volley callback for loading a page of the article list. It sends the same encrypted type=1 query
 * as the refresh callback and posts the NewArticleBean to loadHandler. On failure it hides the
 * list, closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewArticleBean;

import java.util.HashMap;
import java.util.Map;

class ArticleDataCallback implements ApiClient.ParamCallback {
    private final ArticleActivity activity;

    ArticleDataCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewArticleBean temp = (NewArticleBean) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.loadHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // pageNumber is read when getParams is called, so the activity must set the page before
        // issuing the request; for page 1 the plain query is type=1&p=1.
        String param = "type=1&p=" + activity.pageNumber;
        DebugLog.log("Article  param=" + ApiClient.encryptParam(activity, param));
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike the refresh callback, a failed load hides the list with GONE, so no stale rows
        // stay on screen.
        activity.articleListView.setVisibility(View.GONE);
        activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
