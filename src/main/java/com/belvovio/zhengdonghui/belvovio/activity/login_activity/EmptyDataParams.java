/*
 * Always returns null from getParams, so the data request gets no parameter map. The presenter
 * field is only assigned.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.Map;

class EmptyDataParams implements ParamsSupplier {
    final LoginPresenter presenter;

    EmptyDataParams(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
