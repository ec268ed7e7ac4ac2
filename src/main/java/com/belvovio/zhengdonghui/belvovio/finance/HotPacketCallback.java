/*
 * Supplies encrypted form parameters for HomeFragment2's hot-packet request and routes its reply.
 * getParams encrypts the saved username, and onSuccess parses the JSON into a HotPacketBean and
 * posts it to hotPacketHandler. onError stops the refresh and dismisses the dialog without showing
 * a message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.HotPacketBean;

import java.util.HashMap;
import java.util.Map;

class HotPacketCallback implements ApiClient.ParamCallback {

    final HomeFragment2 owner;
    HotPacketCallback(HomeFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object raw) {
        String returnString = (String) raw;
        Gson gson = new Gson();
        DebugLog.debug("getHotPacketResultForVolley: return ok==" + returnString);
        HotPacketBean returnData = gson.fromJson(returnString, HotPacketBean.class);
        Message message = Message.obtain();
        message.obj = returnData;
        owner.hotPacketHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The plain text is username= plus the saved name, sent under the single form key param.
        String param ="username="+ AppPrefs.getSavedUser(owner.getActivity()).getUsername();
        params.put("param", ApiClient.encryptWithTokenKeys(owner.getActivity(),param));
        // The logged value comes from a second encryption call on the same text.
        Log.i("tag","param="+ApiClient.encryptWithTokenKeys(owner.getActivity(),param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // finishRefresh runs only while a refresh is in progress.
        if (owner.refreshView.getRefreshState())
            owner.refreshView.finishRefresh();
        owner.loadingDialog.dismissAnimDialog();
    }
}
