/*
 * Parses the same kind of response as the refresh callback but sends the bean to loadMoreHandler,
 * so results of a load-more request reach a separate handler. On failure it steps the activity's
 * page counter back by one, ends the load-more state and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

class BannerResponseCallbackAlt implements ApiClient.ResultCallback {
    final NewExerciesActivity activity;

    BannerResponseCallbackAlt(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        Gson gson = new Gson();
        DebugLog.debug("getImageViewResultForVolley: return ok==" + result);
        NewBannerBean bean = gson.fromJson(result, NewBannerBean.class);
        Message message = Message.obtain();
        message.obj = bean;
        // The target handler is the only difference from the refresh callback's success path.
        activity.loadMoreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // The pages already shown stay; the next pull asks for the same page again.
        activity.page -= 1;
        // The empty view is not touched here, since earlier pages stay in the list.
        activity.listView.stopLoadMore();
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
