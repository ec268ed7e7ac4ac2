/*
 * Turns a raw JSON response into a NewBannerBean and hands it to the activity's firstPageHandler
 * inside a Message, so the activity handles the result through that handler. On failure it shows
 * the empty view only if no posters were ever loaded, ends the list's refresh, closes the loading
 * dialog and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

class BannerResponseCallback implements ApiClient.ResultCallback {
    final NewExerciesActivity activity;

    BannerResponseCallback(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the client delivers the body as a String; any other type throws
        // ClassCastException.
        String result = (String) obj;
        Gson gson = new Gson();
        DebugLog.debug("getImageViewResultForVolley: return ok==" + result);
        // Malformed JSON makes Gson throw here, before any message is sent, so the handler never
        // runs for that response.
        NewBannerBean bean = gson.fromJson(result, NewBannerBean.class);
        // Only obj is set and what stays 0, so the receiving handler, not the message, tells which
        // request this answers.
        Message message = Message.obtain();
        message.obj = bean;
        activity.firstPageHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        Log.i("tag", "eeee==" + error.toString());
        // A failed refresh keeps the posters already shown.
        if (activity.posters == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
        // The refresh state ends and the loading dialog closes on every error, whether or not
        // posters were already shown.
        activity.listView.stopRefresh();
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
