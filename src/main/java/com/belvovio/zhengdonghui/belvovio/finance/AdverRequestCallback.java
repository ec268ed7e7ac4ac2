package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.ImageAdverBean;

/**
 * Adver grid fetch callback. On success, parses {@link ImageAdverBean} and dispatches
 * to bannerHandler with what=1 (distinct from banner path at what=0). Unlike
 * BannerRequestCallback, onError shows no message; it hides the grid instead.
 */
class AdverRequestCallback implements ApiClient.ResultCallback {

    final HomeFragment2 owner;

    AdverRequestCallback(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        DebugLog.debug("getImageViewAdverResultForVolley:" + result);

        Gson gson1 = new Gson();
        ImageAdverBean banner = gson1.fromJson(result,
                ImageAdverBean.class);

        Message msg = Message.obtain();
        msg.obj = banner;
        // what 1 separates grid data from banner data (what 0) on the shared bannerHandler.
        msg.what = 1;
        owner.bannerHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {

        owner.loadingDialog.stopLoading();

        owner.refreshView.finishRefresh();
        // On failure the grid is hidden instead of showing an error. This is the only request here
        // that fails without a message.
        owner.gridView.setVisibility(View.GONE);

    }
}
