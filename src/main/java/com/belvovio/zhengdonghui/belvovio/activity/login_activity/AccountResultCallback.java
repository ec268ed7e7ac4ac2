/*
 * Connects the account request to the login view. onSuccess and onError cast their arguments to
 * AccountResult and VolleyError and delegate to the two handlers. A result with code "0000" passes
 * its data to onAccountLoaded. Any other code is shown in a toast with its message, and a network
 * error is shown in a toast with readable text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

class AccountResultCallback implements ResponseListener {
    final LoginPresenter presenter;

    AccountResultCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Object error) {
        handleAccountError((VolleyError) error);
    }

    @Override
    public void onSuccess(Object response) {
        handleAccount((AccountResult) response);
    }

    //账户信息返回的结果处理
    public void handleAccount(AccountResult account) {
        // Only whether the result is null is logged. A null result skips both branches, so no
        // toast appears and the view is left unchanged.
        DebugLog.info("return==null:" + (account == null));

        if (account != null) {
            // Any code other than exactly "0000" counts as failure. For example, code "0001" with
            // message m shows the toast 账户异常代码:0001--m.
            if (!account.getCode().equals("0000")) {
                presenter.view.showToast("账户异常代码:" + account.getCode() + "--" + account.getMsg());

            } else {
                DebugLog.info("account after login:success");
                presenter.view.onAccountLoaded(account.getData());
            }
        }
    }

    public void handleAccountError(VolleyError err) {
        // The VolleyError is turned into readable text using the view's context.
        String message = ErrorMessages.getErrorMessage(err, presenter.view.getContext());
        presenter.view.showToast("联网获取失败:"+message);
    }
}
