/*
 * Receives the unread-messages response and passes a non-null payload to the view's unread count.
 * A null payload shows a toast instead. A network error only hides the progress indicator, without
 * any message.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class MessagesCallback implements ResponseListener<MessagesData, VolleyError> {
    final MainPresenterImpl presenter;

    MessagesCallback(MainPresenterImpl presenter) {this.presenter = presenter;}

    @Override
    public void onError(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onSuccess(MessagesData messagesData) {
        handleMessages(messagesData);
    }
    public void handleMessages(MessagesData messages) {
        if (messages != null) {
            presenter.view.showUnreadCount(messages);
        } else {
            presenter.view.showToast("消息返回为空");
        }
    }
    public void handleError(VolleyError error) {
        presenter.view.hideProgress();
    }
}
