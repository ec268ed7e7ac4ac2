/*
 * Token request used by RechargeActivity, built like AuthTokenCallback but reporting to
 * RechargeActivity's tokenHandler and loader. getParams encrypts the saved username and login
 * password with encryptParam, not the token keys. The token result is passed on unchanged for the
 * handler to process.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录请求回调
 */
class UserTokenCallback implements ApiClient.ParamCallback {
    final RechargeActivity activity;
    UserTokenCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * 登录请求成功回调
     */
    @Override
    public void onSuccess(Object tokenResult) {
        // 处理获取用户token
        Oauth_Token mToken = (Oauth_Token) tokenResult;

        // Posting through tokenHandler moves token handling onto that handler's looper, and a null
        // token is posted as it is.
        Message msgResult = Message.obtain();
        msgResult.obj = mToken;
        activity.tokenHandler.sendMessage(msgResult);
    }

    /**
     * 为登录请求添加参数
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // 获取用户登录名
        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);

        // Example: username a and password p give "username=a&login_pwd=p", which is encrypted
        // before it is sent.
        String message = "username=" + user.getUsername() + "&login_pwd="
                + loginPwd;

        params.put("param", ApiClient.encryptParam(activity, message));
        return params;
    }

    /**
     * 获取用户请求失败回调
     */
    @Override
    public void onError(VolleyError e) {
        // No message reaches tokenHandler on failure, so the loader is closed here before the
        // error dialog.
        activity.loader.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
