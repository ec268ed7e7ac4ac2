/*
 * Login step that receives the Oauth_Token. A non-null token object is stored by the view, its
 * token string is saved through ApiClient.saveKeys, and the presenter then requests the ID card. A
 * null result or a network error hides the progress dialog and shows a toast, so the chain stops
 * here.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class TokenLoginCallback implements ResponseListener {

  final LoginPresenter presenter;

  TokenLoginCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleToken((Oauth_Token) response);
  }

  public void handleToken(Oauth_Token result) {
    DebugLog.log("return==null:" + (result == null));
    if (result != null) {
      DebugLog.log("token after login:success");
      presenter.view.onTokenLoaded(result);
      ApiClient.saveKeys(presenter.view.getContext(), result.getToken());
      // Reached only on success. Both failure paths hide the progress dialog because no later step
      // runs to do it.
      presenter.loadIdCard();
    } else {
      presenter.view.hideProgress();
      presenter.view.showToast("token返回为空");
    }
  }

  public void handleError(VolleyError error) {
    presenter.view.hideProgress();
    presenter.view.showToast("联网token获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
  }
}
