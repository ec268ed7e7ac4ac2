/*
 * Receives the share-configuration response. The progress indicator is hidden in every case, and
 * then the share data goes to the view, or a toast is shown if it is null. A network error also
 * shows a toast, with the reason text that ErrorMessages produces.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

class ShareCallback implements ResponseListener<NewShareBean, VolleyError> {
    final MainPresenterImpl presenter;

    ShareCallback(MainPresenterImpl presenter) {this.presenter = presenter;}

    @Override
    public void onError(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onSuccess(NewShareBean newShareBean) {
        handleShare(newShareBean);
    }

    public void handleShare(NewShareBean share) {
        // Progress is hidden before the null check, so it is cleared on both the data path and the
        // empty path.
        presenter.view.hideProgress();
        if (share != null) {
            presenter.view.showShareBean(share);
        } else {
            presenter.view.showToast("分享返回为空");
        }
    }
    public void handleError(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showToast("联网分享获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
    }

}
