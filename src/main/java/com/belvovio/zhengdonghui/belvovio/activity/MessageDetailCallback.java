/*
 * Fetches one message's details for MessageActivity. getParams builds a username and id query from
 * the saved user and activity.lastTitle, then encrypts it with the token keys into a single param
 * field. onSuccess hands the bean Message to detailHandler. onError shows the empty state,
 * dismisses the progress dialog and reports the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import static com.belvovio.zhengdonghui.belvovio.api.ApiClient.encryptWithTokenKeys;

import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.Message;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ParamCallback;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class MessageDetailCallback implements ParamCallback{

    final MessageActivity activity;

    MessageDetailCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Message mMessage = (Message) data;
        // Written in full because the bean class Message imported here shadows android.os.Message.
        android.os.Message msg = android.os.Message.obtain();
        msg.obj = mMessage;
        activity.detailHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.helper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        User mUser = AppPrefs.getSavedUser(activity);
        // lastTitle holds the tapped message's id; for example, user "a" and id 7 give
        // "username=a&id=7" before encryption.
        String params = "username=" + mUser.getUsername() + "&id=" + activity.lastTitle;
        map.put("param", encryptWithTokenKeys(activity, params));
        return map;
    }
}
