/*
 * Supplies parameters for requests that send no fields. getParams delegates to buildParams, which
 * returns a new, empty, mutable HashMap on every call.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class EmptyParams implements ParamsSupplier {

    final MainPresenterImpl owner;

    EmptyParams(MainPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public Object getParams() {
        return buildParams();
    }

    public Map<String, String> buildParams() {
        return new HashMap<String, String>();
    }
}
