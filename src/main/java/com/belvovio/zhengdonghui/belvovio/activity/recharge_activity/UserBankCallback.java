/*
 * Fetches the bank card bound to the user for RechargeActivity. getParams sends the saved username
 * encrypted with the token keys. onSuccess parses the JSON reply into a NewBankDataBean and posts
 * it to the activity's bankHandler. onError closes the activity's loader and shows the error.
 * Parsing happens here, so the handler receives only a bean or null.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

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
 * 获取用户绑定银行卡信息回调函数
 */
class UserBankCallback implements ApiClient.ParamCallback {

    final RechargeActivity activity;
    UserBankCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取用户绑定银行卡信息请求成功回调
     */
    @Override
    public void onSuccess(Object responseNew) {
        String resulBank = (String) responseNew;
        DebugLog.logJson("getUserBankResultForVolley: return ok==" + resulBank);
        // Gson gives null for an empty reply, and that null is still posted to bankHandler.
        NewBankDataBean mNewBankDataBean = new Gson().fromJson(
                resulBank, NewBankDataBean.class);
        Message msgResult = Message.obtain();
        msgResult.obj = mNewBankDataBean;
        activity.bankHandler.sendMessage(msgResult);
    }

    /**
     * 为获取用户绑定银行卡信息请求添加参数
     */
    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs
                .getSavedUser(activity);
        // Example: username a gives "username=a" before encryption.
        String decrypUserMessage = "username=" + user.getUsername();

        Map<String, String> params = new HashMap<>();

        params.put("param", ApiClient.encryptWithTokenKeys(
                activity, decrypUserMessage));
        return params;
    }

    /**
     * 获取用户绑定银行卡信息请求失败回调
     */
    @Override
    public void onError(VolleyError e) {
        // Nothing is posted on error, so the loader is closed here.
        activity.loader.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }

}
