/*
 * Supplies the request parameters for an investment order and routes the server's reply back to
 * OrderActivity. getParams reads the saved user and the activity's type, storage detail, money,
 * secured password and optional coupon, then packs them into one encrypted "param" entry.
 * onSuccess parses the reply into a NewFengShareBean and hands it to the activity's shareHandler.
 * onError closes the progress indicator and then shows a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFengShareBean;

import java.util.HashMap;
import java.util.Map;

class OrderInvestRequestListener implements ApiClient.ParamCallback {
    final OrderActivity activity;

    OrderInvestRequestListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(this.activity);
        String couponId;
        // A missing coupon is sent as an empty coupon_id rather than dropped, so the key is
        // present in every request.
        if (this.activity.coupon != null) {
            couponId = this.activity.coupon.getId();
        } else {
            couponId = "";
        }
        String str = ApiClient.encryptWithTokenKeys(this.activity, "type=" +
                this.activity.type +
                "&username=" +
                user.getUsername() +
                "&storage_id=" +
                this.activity.storageDetail.getId() +
                "&money=" +
                this.activity.money +
                "&paypwd=" +
                this.activity.securedPassword +
                "&coupon_id=" +
                couponId);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("param", str);
        return hashMap;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.progressHelper.dismiss();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        DebugLog.d("getInvestForVolley: return ok==" + str);
        // Message.obtain reuses a pooled message, and the handler receives the parsed bean on its
        // own looper thread.
        Message message = Message.obtain();
        message.obj = (NewFengShareBean) new Gson().fromJson(str, NewFengShareBean.class);
        this.activity.shareHandler.sendMessage(message);
    }
}
