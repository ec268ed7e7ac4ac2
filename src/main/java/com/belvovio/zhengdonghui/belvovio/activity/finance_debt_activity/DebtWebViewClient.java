/*
 * Keeps link navigation inside the same WebView by loading each requested URL there.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView中打开链接
 */
class DebtWebViewClient extends WebViewClient {
    final DebtProblemFragment.DebtProblemHandler activity;

    DebtWebViewClient(DebtProblemFragment.DebtProblemHandler activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells the WebView the app has handled the URL, so the
        // system does not open it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
