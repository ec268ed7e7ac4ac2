/*
 * Receives the app-version response and passes a non-null version to the view's handleVersion. A
 * null response shows a toast instead. A network error hides the progress indicator and shows a
 * toast with the reason from ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class VersionCallback implements ResponseListener<Version, VolleyError> {
    final MainPresenterImpl presenter;

    VersionCallback(MainPresenterImpl presenter) {this.presenter = presenter;}

    @Override
    public void onError(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onSuccess(Version version) {
        handleVersion(version);
    }

    public void handleVersion(Version version) {
        // Progress is not hidden on success here, unlike the error path below.
        if (version != null) {
            presenter.view.handleVersion(version);
        } else {
            presenter.view.showToast("升级返回为空");
        }
    }
    public void handleError(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showToast("联网升级获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
    }

}
