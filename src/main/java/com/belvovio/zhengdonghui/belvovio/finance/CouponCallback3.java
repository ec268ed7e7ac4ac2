/*
 * Volley result callback for a coupon request made by CouponOutdateFragment. On success, the
 * response string is parsed with Gson into a NewCouponBean and passed to the fragment's
 * refreshHandler as a Message, so the list update happens in that handler. On failure, the
 * fragment's views are switched here and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;

class CouponCallback3 implements ApiClient.ResultCallback {
    final CouponOutdateFragment fragment;

    CouponCallback3(final CouponOutdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object o) {
        // The result object is cast to String, so a result of any other type throws
        // ClassCastException here.
        final String RequetString = (String) o;
        final Gson gson = new Gson();
        DebugLog.logJson("getCouponForVolley: return ok==" + RequetString);
        final NewCouponBean fromJson = gson.fromJson(RequetString, NewCouponBean.class);
        // Message.obtain reuses a pooled Message; only obj is set, so what stays 0 for the
        // handler.
        final Message message = Message.obtain();
        message.obj = fromJson;
        this.fragment.refreshHandler.sendMessage(message);
    }

    /**
     * On failure the no-record text is shown and the list is hidden. The loading
     * animation is then closed and the error message displayed.
     */
    @Override
    public void onError(final VolleyError volleyError) {
        Log.i("tag", "eeee==" + volleyError.toString());
        this.fragment.noRecordText.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
        this.fragment.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.fragment.getActivity(), ErrorMessages.getErrorMessage(volleyError, this.fragment.getActivity()));
    }
}
