/*
 * Supplies no request parameters: getParams always returns null. The presenter reference is stored
 * but never read in this class.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.Map;

class EmptyAccountParams implements ParamsSupplier {
    final LoginPresenter presenter;

    EmptyAccountParams(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
