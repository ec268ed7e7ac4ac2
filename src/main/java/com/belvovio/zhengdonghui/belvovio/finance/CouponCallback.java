/*
 * Handles the coupon list request: getHeaders builds the query from the fragment's username,
 * current filter and token, resetting the fragment's page number first, and success hands the
 * CouponResult to couponHandler as a Message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.CouponResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback of the coupon request; always asks for the first page.
 */
class CouponCallback implements ApiService.ApiCallback {

    final AccountFragment2 fragment;

    CouponCallback(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        CouponResult wrapper = (CouponResult) response;
        Message msg = Message.obtain();
        msg.obj = wrapper;
        fragment.couponHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Writing pageNumber on the fragment is a side effect of building headers; any later
        // paging state is reset to 1 whenever this callback's headers are read.
        fragment.pageNumber = 1;
        Map<String, String> map = new HashMap<>();
        map.put("source", "2");
        map.put("username", fragment.username);
        map.put("status", fragment.currentFilter);
        // Example: with currentFilter "0" the request carries status "0" and p "1".
        map.put("p", "" + fragment.pageNumber);
        map.put("token", fragment.oauthToken.getToken());
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Only shows the error message; unlike the account and token callbacks it leaves the
        // dialog helper as it is.
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
