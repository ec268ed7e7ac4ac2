/*
 * Shows the result of a fixed-term (鸡宝宝) investment without a red packet, and prepares invitation
 * content for several share platforms. onCreate fills the summary from the intent extras, wires
 * the two buttons and starts one share request through ApiClient on a Volley queue. ShareHandler,
 * when sent a message carrying a NewShareBean, stores its list in shareItems. shareToPlatforms
 * turns that list into content for Weibo, WeChat friends, Moments, QQ and QQ Zone on
 * socialService. Because the list arrives asynchronously, shareToPlatforms sets nothing until it
 * has been stored.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ShareKeys;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;
import java.util.List;

///////////////////////////////////////////////////////////////////////
////  功能描述：鸡宝宝(定期)投资成功页面
///////////////////////////////////////////////////////////////////////

public class OrderSuccessJiActivity extends AppCompatActivity {

    private TextView titleText;    //标题
    /**
     * Hidden in onCreate along with the back button, so this page has no title-bar actions.
     */
    private ImageButton rightButton;
    private ImageButton backButton;

    private TextView nameText;     //项目名称
    private TextView moneyText;    //投资金额
    private TextView timeText;     //投资期限
    private TextView profitText;   //预期收益
    private Button shareButton;    //分享
    private Button homeButton;     //回到首页

    /**
     * Filled from the "data" extra. When it is null, the name, amount and profit labels keep the
     * layout's text.
     */
    private NewInvesterCheckBean investData;  //投资校验返回的数据
    private String time;    //投资期限

    /**
     * Every platform's content is set on this one instance, so a later setShareMedia of the same
     * kind replaces the earlier one.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    DialogHelper loader;
    /**
     * A fresh queue created in onCreate for this page's share request.
     */
    private RequestQueue requestQueue;
    /**
     * Null until ShareHandler stores a list, and shareToPlatforms does nothing while it is null.
     */
    private List<ShareInfo> shareItems;   //分享到各平台的内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("投资成功");
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        // The queue must exist before loadShareInfo runs at the end of onCreate.
        requestQueue = Volley.newRequestQueue(this);
        loader = new DialogHelper();

        nameText = (TextView) findViewById(R.id.order_success_name);
        moneyText = (TextView) findViewById(R.id.order_success_money);
        timeText = (TextView) findViewById(R.id.order_success_time);
        profitText = (TextView) findViewById(R.id.order_success_profit);
        shareButton = (Button) findViewById(R.id.order_success_share);
        homeButton = (Button) findViewById(R.id.order_success_home);

        Intent intent = getIntent();
        // OrderJiActivity passes "data" (the invest check result) and "time" (term and unit).
        investData = (NewInvesterCheckBean) intent.getSerializableExtra("data");
        // A missing "time" extra shows as the text null in the term label below.
        time = intent.getStringExtra("time");
        if (investData != null) {
            nameText.setText(investData.getName());
            moneyText.setText("投资金额：￥" + investData.getInvest_money());
            profitText.setText("预期收益：￥" + investData.getExpect_interest());
        }
        timeText.setText("投资期限：" + time);

        // The back key leads to the same home navigation, through onKeyDown.
        homeButton.setOnClickListener(new OrderSuccessJiHomeClick(this));
        shareButton.setOnClickListener(new OrderSuccessJiCloseClick(this));

        // The invitation share content is loaded once; the share button uses what has arrived.
        loadShareInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired by name with onPageEnd in onPause so the visit is counted as one page view.
        MobclickAgent.onPageStart("定期-投资成功");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("定期-投资成功");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取分享内容(type=invitation)
     */
    private void loadShareInfo() {
        try {
            // Any exception thrown while building or queuing the request is printed and swallowed,
            // so the page still opens and shareItems stays null.
            new ApiClient().share(this, requestQueue, new OrderSuccessJiShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置各平台的分享内容
     */
    void shareToPlatforms() {
        // Calling this before the reply has been stored leaves the service without any of this
        // list's content.
        if (null != shareItems) {
            for (ShareInfo shareItem : shareItems) {
                // Weibo gets plain text made of the title directly followed by the link, with no
                // separator: a title "Join" and url "u" give "Joinu". The picture is attached as
                // media.
                if (shareItem.getName().equals("sinaweibo")) {
                    // 新浪微博
                    socialService.setShareContent(shareItem.getTitle() + shareItem.getUrl());
                    socialService.setShareMedia((UMediaObject) new UMImage(this, shareItem.getPic()));
                }
                // Entries are matched by exact, case-sensitive name. Names other than these five
                // are skipped, and a later entry with a repeated name overwrites the earlier one's
                // content.
                if (shareItem.getName().equals("wxfriends")) {
                    // 微信好友
                    WeiXinShareContent weixinContent = new WeiXinShareContent();
                    weixinContent.setShareContent(shareItem.getDesc());
                    weixinContent.setTitle(shareItem.getTitle());
                    weixinContent.setTargetUrl(shareItem.getUrl());
                    weixinContent.setShareImage(new UMImage(this, shareItem.getPic()));
                    socialService.setShareMedia(weixinContent);
                    // A handler without setToCircle targets WeChat friends and is added to the SDK
                    // for each matching entry.
                    UMWXHandler wxHandler = new UMWXHandler(this, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
                    wxHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("wxcontact")) {
                    // 微信朋友圈
                    CircleShareContent circleMedia = new CircleShareContent();
                    circleMedia.setShareContent(shareItem.getDesc());
                    circleMedia.setTitle(shareItem.getTitle());
                    circleMedia.setShareImage(new UMImage(this, shareItem.getPic()));
                    circleMedia.setTargetUrl(shareItem.getUrl());
                    socialService.setShareMedia(circleMedia);
                    UMWXHandler circleHandler = new UMWXHandler(this, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
                    // setToCircle(true) makes this handler target Moments.
                    circleHandler.setToCircle(true);
                    circleHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("txhaoyou")) {
                    // QQ
                    QQShareContent qqShareContent = new QQShareContent();
                    qqShareContent.setShareContent(shareItem.getDesc());
                    qqShareContent.setTitle(shareItem.getTitle());
                    qqShareContent.setShareImage(new UMImage(this, shareItem.getPic()));
                    qqShareContent.setTargetUrl(shareItem.getUrl());
                    socialService.setShareMedia(qqShareContent);
                    // QQ chat and QQ Zone use the same QQ app id and key.
                    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, ShareKeys.QQ_APP_ID, ShareKeys.QQ_APP_KEY);
                    qqSsoHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("qqzone")) {
                    // QQ空间
                    QZoneShareContent qzone = new QZoneShareContent();
                    qzone.setShareContent(shareItem.getDesc());
                    qzone.setTargetUrl(shareItem.getUrl());
                    qzone.setTitle(shareItem.getTitle());
                    qzone.setShareImage(new UMImage(this, shareItem.getPic()));
                    socialService.setShareMedia(qzone);
                    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, ShareKeys.QQ_APP_ID, ShareKeys.QQ_APP_KEY);
                    qZoneSsoHandler.addToSocialSDK();
                }
            }
        }
    }

    /**
     * The back key leads to the home screen, like the home button, so the finished order page is
     * not shown again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled, so holding back opens MainActivity once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "OrderSuccess");
            // CLEAR_TOP finishes the activities above an existing MainActivity, this page
            // included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Consuming the key stops the default back handling from just finishing this page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享内容的数据处理
     */
    static class ShareHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a message is still queued; a
         * message that arrives after that is dropped.
         */
        WeakReference<OrderSuccessJiActivity> activityRef;

        ShareHandler(OrderSuccessJiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderSuccessJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // msg.obj must be a NewShareBean or null; a null one leaves shareItems unchanged.
            NewShareBean shareBean = (NewShareBean) msg.obj;
            if (shareBean != null) {
                activity.shareItems = shareBean.getList();
            }
        }
    }

    /**
     * Created by the field initializer while the activity is constructed, so the handler uses the
     * looper of the thread that built the activity.
     */
    ShareHandler handler = new ShareHandler(this);
}
