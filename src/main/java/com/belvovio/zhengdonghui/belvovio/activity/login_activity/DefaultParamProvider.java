/*
 * Parameter supplier whose getParams forwards to buildParams, which returns null, so a request
 * using it gets no parameter map from here.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.Map;

class DefaultParamProvider implements ParamsSupplier {

  final LoginPresenter presenter;

  DefaultParamProvider(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object getParams() {
    return buildParams();
  }

  public Map<String, String> buildParams() {
    return null;
  }
}
