/*
 * Loads the detail of one storage product for GuannibaoActivity. The request headers carry source
 * "2" and the activity's product id. A parsed StorageDetailResult is posted to the activity's
 * handler. On an error the full-screen loader is hidden and a dialog shows the text from
 * ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetailResult;

import java.util.HashMap;
import java.util.Map;

class GuannibaoDetailCallback implements ApiService.ApiCallback {
    final GuannibaoActivity activity;

    GuannibaoDetailCallback(GuannibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object parsedResult) {
        StorageDetailResult result = (StorageDetailResult) parsedResult;
        Message msg = Message.obtain();
        msg.obj = result;
        // The result is applied by the activity's handler, not in this callback.
        activity.handler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("id", activity.id);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hideFullScreenLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
