/*
 * Handles one combined status reply, which Gson maps to a StatusCheckBean. Its fields go to the
 * view in turn: bank card, novice, pay-password and VIP status. Next come the gesture-driven flags
 * on MyApp and the ID status. The progress dialog is hidden first on every path. Once everything
 * is stored, showLoading on the view leaves the login screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.new_object.StatusCheckBean;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class StatusCheckCallback implements ResponseListener {

  final LoginPresenter presenter;

  StatusCheckCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleStatusCheck((String) response);
  }

  public void handleStatusCheck(String res) {
    DebugLog.log("return==null:" + (res == null));
    presenter.view.hideProgress();
    if (res != null) {
      DebugLog.log("idcard after login:success");
      Gson gson = new Gson();
      StatusCheckBean bean = gson.fromJson(res, StatusCheckBean.class);
      presenter.view.showError(bean.getBank_card_status());
      presenter.view.showToast2(bean.getNovice_status());
      presenter.view.setPhone(bean.getPaypwd_status());
      presenter.view.setPassword(bean.getVip_status());
      // The logged-in and exiting flags both follow the gesture status: "1" sets both true, and
      // null or any other value sets both false.
      if (bean.getGesture_status() != null && bean.getGesture_status().equals("1")) {
        MyApp.getInstance().setLoggedIn(true);
        MyApp.getInstance().setExiting(true);
      } else {
        MyApp.getInstance().setLoggedIn(false);
        MyApp.getInstance().setExiting(false);
      }
      // Only "1" changes anything; any other value leaves the stored ID-card status and the debug
      // mode as they were.
      if (bean.getId_status().equals("1")) {
        AppPrefs.setIdCardStatus(presenter.view.getContext(), true);
        MyApp.getInstance().setDebugMode(true);
      }
      presenter.view.showLoading();
    } else {
      presenter.view.showToast("返回为空");
    }
  }

  public void handleError(VolleyError error) {
    presenter.view.hideProgress();
    presenter.view.showToast("联网获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
  }
}
