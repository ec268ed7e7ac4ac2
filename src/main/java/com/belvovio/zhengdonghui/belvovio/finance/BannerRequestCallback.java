package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

/**
 * Banner list fetch callback. On success, parses {@link NewBannerBean} via {@link Gson}
 * and dispatches bannerHandler.sendMessage with what=0. On error, hides the loading
 * dialog, finishes the refresh and shows the error message.
 */
class BannerRequestCallback implements ApiClient.ResultCallback {

    final HomeFragment2 owner;

    BannerRequestCallback(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        DebugLog.debug("getImageViewResultForVolley:" + result);
        Gson gson1 = new Gson();
        NewBannerBean banner = gson1.fromJson(result,
                NewBannerBean.class);
        Message msg = Message.obtain();
        msg.obj = banner;
        // bannerHandler also receives grid data as what 1 from AdverRequestCallback, so banner
        // data must keep what 0.
        msg.what = 0;
        owner.bannerHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {

        // Both loading indicators are closed before the error message is shown.
        owner.loadingDialog.stopLoading();

        owner.refreshView.finishRefresh();

        DialogHelper.showDialogMessage(owner.getActivity(),
                ErrorMessages.getErrorMessage(
                        error, owner.getActivity()));
    }
}
