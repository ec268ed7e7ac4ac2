/*
 * Shows the first tab of the project detail page by loading a web page for the project into a
 * WebView. onCreate reads id and type from the arguments and derives the page type. onCreateView
 * inflates the layout and calls loadWebView, which builds the address from the base, the id and
 * the page type. The hosting activity calls goBackInWebView on back presses, so the WebView's
 * history is used before the screen is left.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.message.PushAgent;

/**
 * 凤宝宝信息中第一个子Fragment，使用WebView加载详情数据
 */
public class FinanceDetailFragment extends android.support.v4.app.Fragment {
    private String baseUrl = "https://www.finance-portal.example/wechat2/index/appdetail?borrow_id=";
    private String id;
    private String type;
    private String webType;
    private WebView webView;
    private boolean initialized = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        type = bundle.getString("type");

        // Types 3 and 4 pass through unchanged; any other value, for example rookie, becomes 2.
        // The arguments must hold a non-null type, otherwise equals throws.
        if (type.equals("3") || type.equals("4")) {
            webType = type;
        } else {
            webType = "2";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_content, null);

        //加入友盟的判断推送打开事件
        PushAgent.getInstance(getActivity()).onAppStart();

        webView = (WebView) view.findViewById(R.id.webView);
        baseUrl = "https://www.finance-portal.example/wechat2/index/appdetail?borrow_id=";

        loadWebView();

        return view;
    }

    private void loadWebView() {
        // For id 12 and page type 4, the request ends with borrow_id=12&type=4.
        webView.loadUrl(baseUrl + id + "&type=" + webType);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new FinanceDetailWebViewClient(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Returns true when the WebView had history and went back one page. Returns false when the
     * caller should handle the back press itself. Only usable after onCreateView has set webView.
     */
    public boolean goBackInWebView() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }


}
