/*
 * Builds the parameters for the download_app request. The saved user's username and a fixed type
 * form a query string. That string is encrypted through ApiClient.encryptParam using the
 * presenter's view context and returned as the only "param" entry of a new map.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class DownloadParams implements ParamsSupplier {

    final MainPresenterImpl owner;

    DownloadParams(MainPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public Object getParams() {
        return buildParams();
    }

    public Map<String, String> buildParams() {
        Map<String, String> paramip = new HashMap<String, String>();
        // For example, a saved username "u1" gives the plain text "username=u1&type=download_app"
        // before encryption.
        StringBuilder param = new StringBuilder().append("username=")
                .append(AppPrefs.getSavedUser(owner.view.getContext()).getUsername()).append("&type=download_app");
        paramip.put("param", ApiClient.encryptParam(owner.view.getContext(), param.toString()));
        return paramip;
    }
}
