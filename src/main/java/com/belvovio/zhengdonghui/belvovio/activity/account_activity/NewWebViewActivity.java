/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on. onCreate reads the
 * extras. A plain page loads url directly. An activity page shows the loading dialog and calls
 * requestToken, after which TokenHandler saves the token and calls loadSignedUrl to build the
 * query and its sign. The back key steps back through the page history before it closes the
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * In-app web page (rules, award board, VIP service). Extras: "title", "url" and "isact". An
 * activity page ("isact" "1") first fetches a fresh token, then loads the signed address.
 */
public class NewWebViewActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private WebView webView;
    private RequestQueue requestQueue;
    String title;
    String url;
    /** "1" when the page is an activity page; never null. */
    String activeFlag;
    DialogHelper loadingDialog;
    TokenPreferences tokenStore;
    /**
     * Holds the activity weakly, so a reply that arrives after the screen is gone does nothing.
     */
    TokenHandler tokenHandler = new TokenHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A missing "isact" becomes "", which sends the page down the direct-load path.
        activeFlag = (intent.getStringExtra("isact") != null) ? intent.getStringExtra("isact") : "";

        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        webView = (WebView) findViewById(R.id.webView);
        titleView.setText(title);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new WebNoOpClick(this));
        backButton.setOnClickListener(new WebBackClick(this));

        loadingDialog = new DialogHelper();
        tokenStore = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewUrlClient(this));

        // Only the exact string "1" takes the token path; any other value, such as "0", loads url
        // unchanged.
        if (activeFlag.equals("1")) {
            loadingDialog.showFullScreenLoading(this);
            requestToken();
        } else {
            webView.loadUrl(url);
        }
    }

    private void requestToken() {
        try {
            // Exceptions while building the token request are only printed.
            new ApiClient().accessToken(this, requestQueue, new WebRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads url with source, the seconds offset to the server time, uid, version and the sign of
     * the same query with the token (the token itself is not sent).
     */
    final void loadSignedUrl(String token) {
        // Keeps the first 10 digits of the millisecond clock, that is whole seconds while the
        // value has 13 digits; for example 1234567890123 becomes 1234567890.
        long now = Long.parseLong(("" + System.currentTimeMillis()).substring(0, 10));
        // The saved timestamp string is parsed and subtracted, and a non-numeric value throws
        // NumberFormatException. Example: now 1000 and diff 30 send timestamp=970.
        long diff = Long.parseLong(AppPrefs.getTimestamp(this).getTimestamp());
        String uid = AppPrefs.getSavedUser(this).getId();
        String parameter = url.substring(url.indexOf(":") + 3, url.length()) + "?source=2&timestamp=" + (now - diff)
                + "&token=" + token + "&uid=" + uid + "&version=" + AppInfo.getAppVersion(this);
        // The hashed field order is source, timestamp, token, uid, version; the loaded address
        // repeats it without token and appends sign.
        String sign = PasswordEncoder.encode(parameter);
        webView.loadUrl(url + "?source=2&timestamp=" + (now - diff) + "&uid=" + uid
                + "&version=" + AppInfo.getAppVersion(this) + "&sign=" + sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewWebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewWebViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first event of a held key, so holding back does not
        // pop several pages.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the fresh token and loads the signed page.
     */
    static class TokenHandler extends Handler {
        WeakReference<NewWebViewActivity> activityRef;

        TokenHandler(NewWebViewActivity activity) {
            activityRef = new WeakReference<NewWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewWebViewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The dialog is dismissed first, whichever way the token request ended.
            activity.loadingDialog.dismiss();
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.tokenStore.saveToken(activity, token);
                activity.loadSignedUrl(token.getToken());
            } else {
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }
}
