/*
 * Volley callback for the refresh request of the article list. getParams sends the encrypted query
 * type=1 with the current pageNumber under the single key param. Success posts the NewArticleBean
 * to refreshHandler, and failure keeps the list shown and reports the error.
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

class ArticleCacheCallback implements ApiClient.ParamCallback {
    private final ArticleActivity activity;

    ArticleCacheCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewArticleBean temp = (NewArticleBean) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.refreshHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // For pageNumber 3 the plain query is type=1&p=3, which is encrypted before going into the
        // map. encryptParam runs twice, once for the log line and once for the value that is sent.
        String param = "type=1&p=" + activity.pageNumber;
        DebugLog.log("Article  param=" + ApiClient.encryptParam(activity, param));
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // On failure the list stays visible and the dialog is closed before the error is shown.
        activity.articleListView.setVisibility(View.VISIBLE);
        activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
