/*
 * Receives the home-page index result and hands it to the fragment's indexHandler as the obj of a
 * Message, so the handler, not this callback, applies the data. On failure it dismisses the
 * animated dialog and shows the error text from ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index;

import java.util.HashMap;
import java.util.Map;

//加载首页数据
class IndexCallback implements ApiService.ApiCallback {
    final  HomeFragment fragment;
    IndexCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        Index index = (Index) result;
        // Only obj is set, so what stays 0 and indexHandler sees every index result with the same
        // what value.
        Message msg = Message.obtain();
        msg.obj = index;
        fragment.indexHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // Only the source header is sent; unlike the share and OAuth callbacks, no username or
        // token is attached.
        params.put("source", "2");
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
