/*
 * Runs the automatic login that follows a successful registration. getParams builds the encrypted
 * body from the saved user, login password and cid. onSuccess only logs the returned LoginBean and
 * then hands control back to the activity's fetchUserSettings. onError closes the activity's
 * progress dialog and shows the mapped error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;

import java.util.HashMap;
import java.util.Map;

class RegisterLoginCallback implements ApiClient.ParamCallback {

    final RegisterSecondActivity activity;

    RegisterLoginCallback(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not a LoginBean.
        LoginBean bean = (LoginBean) response;
        DebugLog.e("注册成功自动登陆结果" + bean);
        activity.fetchUserSettings();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String login_pwd = AppPrefs.getLoginPassword(activity);
        String cid = AppPrefs.getCid(activity);
        // The fields are joined as one query-style string, for example
        // username=a&password=b&cid=c, and encrypted as a whole.
        String param = "username=" + user.getUsername()
                + "&password=" + login_pwd
                + "&cid=" + cid;
        // The server receives the whole encrypted string under the single form key param.
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The progress dialog is closed before the error dialog is shown, so the user is not left
        // waiting on a spinner.
        activity.dialogUtils.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
