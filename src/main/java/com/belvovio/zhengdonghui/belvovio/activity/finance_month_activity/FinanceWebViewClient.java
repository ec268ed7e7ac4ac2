/*
 * WebViewClient that logs each requested link and loads it in the same WebView. It returns true so
 * the link is never handed to another app, which keeps the history that handleBackPress walks.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FinanceWebViewClient extends WebViewClient {
    final ProductIntroFragment fragment;

    FinanceWebViewClient(ProductIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 直接在当前的webview中打开链接
        Log.i("tag", "test===========" + url);
        view.loadUrl(url);
        return true;
    }
}
