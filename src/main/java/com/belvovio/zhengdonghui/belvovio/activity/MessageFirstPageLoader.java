/*
 * Runnable that loads the first message page. If the stored token has expired it renews it through
 * loadMessages with MODE_LOAD_FIRST; otherwise it loads the saved token and calls loadFirstPage.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class MessageFirstPageLoader implements Runnable {

    final MessageActivity activity;

    MessageFirstPageLoader(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = MessageActivity.MODE_LOAD_FIRST;
            activity.loadMessages();
        } else {
            activity.token = activity.tokenStore.loadToken(activity);
            activity.loadFirstPage();
        }
    }
}
