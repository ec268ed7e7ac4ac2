/*
 * Handles the list request for NewFinanceClosedActivity. The JSON string is parsed with Gson into
 * a NewPastBean and posted to moreHandler. On error, the loader is dismissed, page is stepped back
 * by one and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewPastBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class NewFinanceClosedCallback implements ApiClient.ResultCallback {
    final NewFinanceClosedActivity activity;

    NewFinanceClosedCallback(NewFinanceClosedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        Gson gson = new Gson();
        DebugLog.debug("getEnableFengForVolley: return ok==" + result);
        NewPastBean newPastBeans = gson.fromJson(result, NewPastBean.class);
        Message msg = Message.obtain();
        msg.obj = newPastBeans;
        activity.moreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loader.dismiss();
        // The next request then uses one page lower. For example, page 3 becomes 2, and a page
        // reset to 1 by a tab switch becomes 0.
        activity.page--;
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
