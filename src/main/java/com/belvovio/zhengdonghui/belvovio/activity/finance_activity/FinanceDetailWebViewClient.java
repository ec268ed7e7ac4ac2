/*
 * Keeps every link the web view follows inside that same WebView by loading the URL itself and
 * reporting the navigation as handled.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FinanceDetailWebViewClient extends WebViewClient {
    final FinanceDetailFragment fragment;

    FinanceDetailWebViewClient(FinanceDetailFragment financeDetailFragment) {
        this.fragment = financeDetailFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("tag", "test===========" + url);
        view.loadUrl(url);
        return true;
    }
}
