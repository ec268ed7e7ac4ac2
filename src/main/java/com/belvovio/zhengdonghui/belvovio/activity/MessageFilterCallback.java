/*
 * Reloads the message list from page one under the filter shown in selectText. getParams turns the
 * label into activity.lastStatus, resets page to 1 and sends username, type and p as one encrypted
 * param. onSuccess passes the MessagesData to listLoadHandler. onError hides the list, shows the
 * empty text, hides loading and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import static com.belvovio.zhengdonghui.belvovio.api.ApiClient.encryptWithTokenKeys;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ParamCallback;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class MessageFilterCallback implements ParamCallback{

    final MessageActivity activity;

    MessageFilterCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        MessagesData messages = (MessagesData) data;
        Message msg = Message.obtain();
        msg.obj = messages;
        activity.listLoadHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.helper.hideLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        // Maps the selected filter to the message status type
        if (activity.selectText.getText().equals("未读消息")) {
            activity.lastStatus = "0";
        }
        if (activity.selectText.getText().equals("已读消息")) {
            activity.lastStatus = "1";
        }
        if (activity.selectText.getText().equals("全部消息")) {
            activity.lastStatus = "2";
        }
        // Resetting page here keeps MessageListPagingCallback in step, because its next getParams
        // raises page to 2.
        activity.page = 1;
        Map<String, String> map = new HashMap<String, String>();
        User mUser = AppPrefs.getSavedUser(activity);
        // For example, status "0" on page 1 gives "username=<name>&type=0&p=1" before encryption.
        String params = "username=" + mUser.getUsername() + "&type=" + activity.lastStatus + "&p=" + activity.page;
        Log.i("tag","param ==" + params);
        map.put("param", encryptWithTokenKeys(activity, params));
        return map;
    }
}
