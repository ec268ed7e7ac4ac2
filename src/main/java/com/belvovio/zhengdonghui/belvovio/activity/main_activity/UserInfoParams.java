/*
 * Builds the user-info request parameters. The saved user's username plus fixed type and page
 * values form a query string, which is encrypted with ApiClient.encryptWithTokenKeys rather than
 * the encryptParam that the sibling suppliers use. The result is returned under the single "param"
 * key.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class UserInfoParams implements ParamsSupplier {

    final MainPresenterImpl owner;

    UserInfoParams(MainPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public Object getParams() {
        return buildParams();
    }

    public Map<String, String> buildParams() {
        Map<String, String> paramip = new HashMap<String, String>();
        // For example, username "u1" gives "username=u1&type=2&p=1", so the request always asks
        // for the first page.
        StringBuilder param = new StringBuilder().append("username=")
                .append(AppPrefs.getSavedUser(owner.view.getContext()).getUsername()).append("&type=2&p=1");

        Log.i("tag", "###############" + param.toString());
        paramip.put("param", ApiClient.encryptWithTokenKeys(owner.view.getContext(), param.toString()));

        // The same text is encrypted a second time only for this log line; the map keeps the
        // result of the earlier call.
        Log.i("tag", "###############paam=" + ApiClient.encryptWithTokenKeys(owner.view.getContext(), param.toString()));
        return paramip;
    }
}
