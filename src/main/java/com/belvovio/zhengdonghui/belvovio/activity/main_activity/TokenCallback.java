/*
 * Receives the login token response and hands a non-null token to the view's handleOauth. It then
 * writes a log line if preferences report a login. A null token shows a toast. A network error
 * only hides the progress indicator.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class TokenCallback implements ResponseListener<Oauth_Token, VolleyError> {
    final MainPresenterImpl presenter;

    TokenCallback(MainPresenterImpl presenter) {this.presenter = presenter;}
    @Override
    public void onError(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onSuccess(Oauth_Token oauth_token) {
        handleToken(oauth_token);
    }

    public void handleToken(Oauth_Token token) {
        if (token != null) {
            DebugLog.notice("token after login:success");
            presenter.view.handleOauth(token);
            // Checked after handleOauth, so any saving of login state that the view does there is
            // already visible to this check.
            if(AppPrefs.isLoggedIn(presenter.view.getContext())){
                DebugLog.info("token ofter login:success");
            }
        } else {
            presenter.view.showToast("token返回为空");
        }
    }
    public void handleError(VolleyError error) {
        presenter.view.hideProgress();
    }

}
