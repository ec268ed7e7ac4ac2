/*
 * Parameter supplier with nothing to send: getParams always returns null. The stored presenter is
 * not used by any method here.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.Map;

class EmptyCardParams implements ParamsSupplier {
    final LoginPresenter presenter;

    EmptyCardParams(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
