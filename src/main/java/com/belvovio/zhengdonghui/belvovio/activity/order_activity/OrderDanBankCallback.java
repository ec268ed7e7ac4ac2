/*
 * Fetches the user's bank card data for OrderDanActivity. getParams sends only the username,
 * encrypted with the token keys as "param". A success reply is parsed into NewBankDataBean and
 * posted to bankHandler. An error dismisses loadingDialog and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取银行卡信息的回调方法
 */
class OrderDanBankCallback implements ApiClient.ParamCallback {
    final OrderDanActivity activity;

    OrderDanBankCallback(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onSuccess(Object response) {
        String stringResponse = (String) response;

        DebugLog.d("getUserBankResultForVolley: return ok==" + stringResponse);
        Gson gson = new Gson();
        // Gson maps the JSON reply onto NewBankDataBean; an empty reply yields null, which is then
        // posted as is.
        NewBankDataBean allbank = gson.fromJson(stringResponse, NewBankDataBean.class);

        Message msg = Message.obtain();
        msg.obj = allbank;
        // No what value is set, so bankHandler receives what = 0 and reads only obj.
        activity.bankHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getUser(activity);
        // The username is the only field in this request, for example "username=abc" before
        // encryption.
        String readyParam = "username=" + user.getUsername();
        Map<String, String> params = new HashMap<String, String>();
        // The single "param" entry carries the encrypted string, not the plain username.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The loading dialog is hidden first so the error dialog is not left underneath it.
        activity.loadingDialog.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
