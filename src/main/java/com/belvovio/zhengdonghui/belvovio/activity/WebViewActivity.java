/*
 * Hosts a web page in a WebView configured from the launching intent's extras. onCreate reads the
 * extras and, when the page is shareable, sets up sharing through the Umeng social service. It
 * then enables scripts and DOM storage and picks one of two WebViewClient classes according to
 * activeFlag. Activity pages are loaded by loadSignedUrl, which appends a time-adjusted, signed
 * query, while other pages load url unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * In-app web page. Extras: "title", "url", "isact" ("1" = activity page, loaded with the signed
 * query), "contents" (share text) and "isShare" ("1" shows the share button).
 */
public class WebViewActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private WebView webView;
    String title;
    String url;
    String contents;
    String shareFlag;
    /** "1" when the page is an activity page; never null. */
    String activeFlag;
    /**
     * Created with the activity; the share content set in onCreate stays on this service for the
     * share button's listener to use.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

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
        contents = intent.getStringExtra("contents");
        shareFlag = intent.getStringExtra("isShare");
        activeFlag = (intent.getStringExtra("isact") != null) ? intent.getStringExtra("isact") : "";

        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        webView = (WebView) findViewById(R.id.webView);
        titleView.setText(title);
        backButton.setOnClickListener(new WebViewCloseListener(this));
        // The share button shows only for pages flagged as shareable.
        if ("1".equals(shareFlag)) {
            rightButton.setVisibility(View.VISIBLE);
            // The share text goes both to the general share content and to the WeChat media, and
            // the WeChat media also carries the title and the page url as its target.
            socialService.setShareContent(contents);
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(contents);
            weixinContent.setTitle(title);
            weixinContent.setTargetUrl(url);
            socialService.setShareMedia(weixinContent);
            // The listener is set only when the button is shown, so a hidden button has no
            // listener.
            rightButton.setOnClickListener(new WebViewActionClickListener(this));
        } else {
            rightButton.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        // Scripts, script-opened windows, DOM storage and automatic images are all enabled before
        // any load, so they already apply to the first page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Activity pages keep signing the links they follow; other pages load them as they are.
        if (activeFlag.equals("1")) {
            webView.setWebViewClient(new WebViewUrlOverrideClient(this));
            loadSignedUrl();
        } else {
            webView.setWebViewClient(new WebViewUrlLoadClient(this));
            webView.loadUrl(url);
        }
    }

    /**
     * Loads url with source, the seconds offset to the server time, uid, version and the sign of
     * the same query with the token (the token itself is not sent).
     */
    private void loadSignedUrl() {
        // Keeps the first 10 digits of the millisecond clock, which are the whole seconds for any
        // 13-digit value; for example, 1234567890123 becomes 1234567890.
        long now = Long.parseLong(("" + System.currentTimeMillis()).substring(0, 10));
        // The timestamp sent is now minus this value; for example, now 1000 and diff 40 give 960.
        long diff = Long.parseLong(AppPrefs.getTimestamp(this).getTimestamp());
        String uid = AppPrefs.getSavedUser(this).getId();
        String parameter = url.substring(url.indexOf(":") + 3, url.length()) + "?source=2&timestamp=" + (now - diff)
                + "&token=" + new TokenPreferences().loadToken(this).getToken() + "&uid=" + uid
                + "&version=" + AppInfo.getAppVersion(this);
        // PasswordEncoder.encode covers the whole query string, so the signed text and the loaded
        // query must be built from the same now - diff, uid and version values.
        String sign = PasswordEncoder.encode(parameter);
        webView.loadUrl(url + "?source=2&timestamp=" + (now - diff) + "&uid=" + uid
                + "&version=" + AppInfo.getAppVersion(this) + "&sign=" + sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen on the first page.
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
}
