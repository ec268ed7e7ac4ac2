/*
 * Loads one more page of messages for MessageActivity, sharing its page counter: getParams
 * increments the page and builds the encrypted request, success hands the result to the activity's
 * messagesHandler, and failure rolls the page back, ends load-more and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import static com.belvovio.zhengdonghui.belvovio.api.ApiClient.encryptWithTokenKeys;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ParamCallback;

import java.util.HashMap;
import java.util.Map;

class MessageListPagingCallback implements ParamCallback{

    final MessageActivity activity;

    MessageListPagingCallback(MessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the caller delivers a MessagesData; any other type throws
        // ClassCastException.
        MessagesData messages = (MessagesData) data;
        Message msg = Message.obtain();
        msg.obj = messages;
        activity.messagesHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Undoes the increment from getParams, so a later retry asks for the same page again.
        activity.page--;
        activity.listView.stopLoadMore();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        // Advances to the next page before building the request
        activity.page++;
        Map<String, String> map = new HashMap<String, String>();
        User mUser = AppPrefs.getSavedUser(activity);
        // With page at 2 before the call, this sends p=3.
        String params = "username=" + mUser.getUsername() + "&type=" + activity.lastStatus + "&p=" + activity.page;
        map.put("param", encryptWithTokenKeys(activity, params));
        return map;
    }
}
