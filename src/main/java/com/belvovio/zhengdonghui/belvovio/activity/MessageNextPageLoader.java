/*
 * Runnable that fetches the next message page. If the token has expired it goes through
 * loadMessages with MODE_LOAD_SECOND; otherwise it reloads the stored token and calls
 * loadMessagePage.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class MessageNextPageLoader implements Runnable {

    final MessageActivity activity;

    MessageNextPageLoader(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = MessageActivity.MODE_LOAD_SECOND;
            activity.loadMessages();
        } else {
            activity.token = activity.tokenStore.loadToken(activity);
            activity.loadMessagePage();
        }
    }
}
