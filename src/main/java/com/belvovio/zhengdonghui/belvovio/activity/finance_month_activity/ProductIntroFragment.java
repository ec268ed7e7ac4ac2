/*
 * Shows a product introduction web page in a WebView. onCreateView reads the "id" and "type"
 * arguments. loadPage builds the address from a fixed base plus the borrow id and type, and sets
 * up the WebView. handleBackPress lets the hosting activity step back through the page history
 * before it closes.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.message.PushAgent;

public class ProductIntroFragment extends Fragment {
    private WebView webView;
    private String baseUrl = "https://www.finance-app.example/wechat2/index/appstepup?borrow_id=";
    private String borrowId;
    private String type;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_finance_content, null);
        PushAgent.getInstance(getActivity()).onAppStart();
        webView = (WebView) view.findViewById(R.id.webView);

        Bundle bundle = this.getArguments();
        // The fragment must have arguments; FinanceRoseContentActivity supplies them with both
        // keys.
        borrowId = bundle.getString("id");
        type = bundle.getString("type");
        loadPage();
        return view;
    }

    private void loadPage() {
        // The borrow id follows the base directly, then the type. For example, id "42" and type
        // "3" end the address with 42&type=3.
        webView.loadUrl(baseUrl + borrowId + "&type=" + type);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Links open inside this WebView, so they add to the history that handleBackPress steps
        // back through.
        webView.setWebViewClient(new FinanceWebViewClient(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //响应Activity传递过来的返回键事件，网页可后退时后退并返回true
    public boolean handleBackPress() {
        // Returns true only when there was history to go back to. On false the activity closes the
        // screen.
        boolean flag = false;
        if (webView.canGoBack()) {
            webView.goBack();
            flag = true;
        }
        return flag;
    }
}
