/*
 * Builds the parameter map for a token-based request from a User and a token captured at
 * construction; getParams forwards to buildParams.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class TokenParamProvider implements ParamsSupplier {

  final LoginPresenter presenter;
  final User user;
  final String token;

  TokenParamProvider(LoginPresenter presenter, User user, String token) {
    this.presenter = presenter;
    this.user = user;
    this.token = token;
  }


  @Override
  public Object getParams() {
    return buildParams();
  }

  public Map<String, String> buildParams() {
    // Each call returns a new map: source fixed at "2", username taken from the user, and the
    // stored token. A null user throws here.
    Map<String, String> params = new HashMap<>();
    params.put("source", "2");
    params.put("username", user.getUsername());
    params.put("token", token);
    return params;
  }
}
