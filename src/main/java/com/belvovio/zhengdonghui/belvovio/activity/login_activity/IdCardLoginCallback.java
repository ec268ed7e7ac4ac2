/*
 * Login step that receives the ID-card bean. On a non-null bean the view stores it and the
 * presenter is then asked to load finance data. A null bean or a network error hides the progress
 * dialog and shows a toast, so no later step starts.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class IdCardLoginCallback implements ResponseListener {

  final LoginPresenter presenter;

  IdCardLoginCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleIdCard((NewIdCardBean) response);
  }

  public void handleIdCard(NewIdCardBean bean) {
    DebugLog.log("return==null:" + (bean == null));
    if (bean != null) {
      DebugLog.log("idcard after login:success");
      presenter.view.onIdCardLoaded(bean);
      // Runs only after the bean has been handed to the view, so the finance request follows a
      // successful ID-card load.
      presenter.loadFinance();
    } else {
      presenter.view.hideProgress();
      presenter.view.showToast("返回为空");
    }
  }

  public void handleError(VolleyError error) {
    presenter.view.hideProgress();
    presenter.view.showToast("联网获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
  }
}
