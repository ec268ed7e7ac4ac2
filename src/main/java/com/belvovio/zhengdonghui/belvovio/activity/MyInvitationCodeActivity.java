/*
 * Shows the user's invitation code, a QR code of the registration link and how many invited
 * friends earned how much, and prepares share content for several social platforms. What it loads
 * depends on the from extra. For hotPacket it fetches the finance data itself, renewing the token
 * first if it has expired; any other value takes the finance data from the financeMoney extra and
 * only requests share data. Results arrive through three weakly referenced handlers that chain
 * together: InviteTokenHandler calls loadInviteCode, FinanceHandler redraws the page and calls
 * loadFinanceInfo, and ShareHandler stores the share list that shareToPlatforms reads.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ViewUtils;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinanceBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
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
import java.util.Hashtable;
import java.util.List;

public class MyInvitationCodeActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView rightButton;
    private ImageButton backButton;
    private ImageView qrImageView;
    private Button inviteButton;
    private TextView codeText;
    private TextView friendCountText;
    private TextView friendProfitText;
    /**
     * Filled by ShareHandler; shareToPlatforms does nothing while it is null.
     */
    private List<ShareInfo> shareList;
    private String source;
    /**
     * Pixel size of the QR image view, read once in onCreate. It is used both as the encode size
     * and as the bitmap size, so resizing the view later does not resize the code.
     */
    private int qrWidth;
    private int qrHeight;
    private LinearLayout inviteLayout;
    private RequestQueue requestQueue;
    /**
     * Comes either from the financeMoney extra or from FinanceHandler; it supplies the
     * registration URL, code, fan count and total bonus.
     */
    private NewFinanceBean financeBean = null;
    private Oauth_Token token;
    private TokenPreferences tokenStore;

    DialogHelper dialog;

    /**
     * Single share service for this screen; shareToPlatforms sets all content and media on it.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * App credentials passed to the platform handlers registered in shareToPlatforms.
     */
    String wxAppId = "YOUR_WX_APP_ID";
    String wxAppSecret = "YOUR_WX_APP_SECRET";
    String qqAppId = "YOUR_QQ_APP_ID";
    String qqAppKey = "YOUR_QQ_APP_KEY";

    // 声明手柄类
    InviteTokenHandler tokenHandler = new InviteTokenHandler(this);
    /**
     * These handlers are built during field initialisation, so they bind to the main thread's
     * Looper and may update views.
     */
    FinanceHandler financeHandler = new FinanceHandler(this);
    ShareHandler shareHandler = new ShareHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_my_invitation_code1);
        ActionBar bar = this.getSupportActionBar();
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.titlebar_normal2);

        //只启动友盟推送app启动统计
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView) findViewById(R.id.title_name2);
        rightButton = (TextView) findViewById(R.id.right_btn2);
        rightButton.setVisibility(View.GONE);
        titleView.setText("我的邀请");
        backButton = (ImageButton) findViewById(R.id.back_btn2);
        codeText = (TextView) findViewById(R.id.my_invitation_code_txt1);
        qrImageView = (ImageView) findViewById(R.id.my_invitation_code_icon2);
        inviteButton = (Button) findViewById(R.id.my_invitation_btn3);
        inviteLayout = (LinearLayout) findViewById(R.id.my_invitation_btn);
        friendCountText = (TextView) findViewById(R.id.my_invitation_friendcount);
        friendProfitText = (TextView) findViewById(R.id.my_invitation_friendprofit);

        qrWidth = ViewUtils.measureWidth(qrImageView);
        qrHeight = ViewUtils.measureHeight(qrImageView);


        dialog = new DialogHelper();
        //网络缓存
        requestQueue = Volley.newRequestQueue(this);
        // 本地存储类
        tokenStore = new TokenPreferences();

        //获取上个页面的值
        Intent intent = getIntent();
        source=intent.getStringExtra("from");

        // The from extra must be present, because equals is called on it directly.
        if (source.equals("hotPacket")) {

            dialog.showProgress(this);
            // With an expired token, loadShareList requests a new token and InviteTokenHandler
            // then calls loadInviteCode; otherwise the finance request goes out at once.
            if (tokenStore.isExpired(this)) {
                loadShareList();
            } else {
                loadInviteCode();
            }
        } else {
            // Other sources must pass a NewFinanceBean as financeMoney. Its fields fill the page
            // immediately, while loadFinanceInfo requests the share data.
            financeBean = (NewFinanceBean) intent.getSerializableExtra("financeMoney");
            //进度
            dialog.showProgress(this);
            loadFinanceInfo();

            //生成二维码
            drawQrCode(financeBean.getRegurl());

            codeText.setText(financeBean.getUuid());
            friendCountText.setText(financeBean.getFans_num() + "位好友为我赚取了");
            friendProfitText.setText("￥" + financeBean.getTotal_bonus());
        }
        // Click handlers are attached on both paths; the right button is hidden above, so its
        // handler is reachable only if the view is shown again.
        backButton.setOnClickListener(new InvitationCodeFinishClick(this));
        rightButton.setOnClickListener(new InvitationAboutClick(this));
        inviteButton.setOnClickListener(new InvitationFansCenterClick(this));
        inviteLayout.setOnClickListener(new InvitationRefreshClick(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("我的邀请码");
        MobclickAgent.onResume(this);
    }

    /**
     * Each entry's name selects a platform. The entry's title, description, URL and picture fill
     * that platform's content, and the matching platform handler is registered with the app
     * credentials. Entries with other names are ignored.
     */
    final void shareToPlatforms() {

        if (shareList != null) {
            for (ShareInfo share_bean : shareList) {
                // For sinaweibo the text is the title followed directly by the URL, and the
                // picture is set as separate media.
                if (share_bean.getName().equals("sinaweibo")) {
                    //sina_TXT
                    shareService.setShareContent(share_bean.getTitle() + share_bean.getUrl());
                    //sina_Picture
                    shareService.setShareMedia((UMediaObject) new UMImage(this, share_bean.getPic()));
                }
                ///wx
                if (share_bean.getName().equals("wxfriends")) {
                    WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
                    weiXinShareContent.setShareContent(share_bean.getDesc());
                    weiXinShareContent.setTitle(share_bean.getTitle());
                    weiXinShareContent.setTargetUrl(share_bean.getUrl());
                    weiXinShareContent.setShareImage(new UMImage(this, share_bean.getPic()));
                    shareService.setShareMedia(weiXinShareContent);

                    UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
                    wxHandler.addToSocialSDK();
                }

                ///wx_friendscircle
                if (share_bean.getName().equals("wxcontact")) {
                    CircleShareContent circleMedia = new CircleShareContent();
                    circleMedia.setShareContent(share_bean.getDesc());
                    circleMedia.setTitle(share_bean.getTitle());
                    circleMedia.setShareImage(new UMImage(this, share_bean.getPic()));
                    circleMedia.setTargetUrl(share_bean.getUrl());
                    shareService.setShareMedia(circleMedia);

                    UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
                    wxCircleHandler.setToCircle(true);
                    wxCircleHandler.addToSocialSDK();
                }
                //qq
                if (share_bean.getName().equals("txhaoyou")) {
                    QQShareContent qqShareContent = new QQShareContent();
                    qqShareContent.setShareContent(share_bean.getDesc());
                    qqShareContent.setTitle(share_bean.getTitle());
                    qqShareContent.setShareImage(new UMImage(this, share_bean.getPic()));
                    qqShareContent.setTargetUrl(share_bean.getUrl());
                    shareService.setShareMedia(qqShareContent);

                    new UMQQSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();

                }
                //qzone
                if (share_bean.getName().equals("qqzone")) {
                    QZoneShareContent qzone = new QZoneShareContent();
                    qzone.setShareContent(share_bean.getDesc());
                    qzone.setTargetUrl(share_bean.getUrl());
                    qzone.setTitle(share_bean.getTitle());
                    qzone.setShareImage(new UMImage(this, share_bean.getPic()));
                    shareService.setShareMedia(qzone);

                    new QZoneSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的邀请码");
        MobclickAgent.onPause(this);
    }

    /**
     * Requests a new token through InvitationTokenCallback; no share list is requested here.
     */
    private void loadShareList() {

        try {
            new ApiClient().requestToken(
                    this,
                    requestQueue,
                    new InvitationTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests share data through loadShareInfo; no user parameters are sent.
     */
    private void loadFinanceInfo() {

        try {
            new ApiClient().loadShareInfo(
                    this,
                    requestQueue,
                    new InvitationShareCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the signed-in user's finance data, sending only username=<name> through
     * ApiClient.encodeParams.
     */
    private void loadInviteCode() {

        String values = new StringBuilder()
                .append("username=").append(AppPrefs.getUser(this).getUsername()).toString();

        try {
            new ApiClient().loadFinanceInfo(
                    this,
                    ApiClient.encodeParams(this, values),
                    requestQueue,
                    new InvitationFinanceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Only the first back-key event closes the screen; repeated events from a held key fall
        // through to the default handling.
        if (key == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(key, event);
    }

    // 生成二维码
    private void drawQrCode(String url) {

        try {
            QRCodeWriter writer = new QRCodeWriter();
            // A null or empty URL leaves the image view unchanged.
            if (url != null && !"".equals(url) && url.length() >= 1) {
                BitMatrix bm = writer.encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight);
                System.out.println("w:" + bm.getWidth() + "h:" + bm.getHeight());
                Hashtable hints = new Hashtable();
                // With the UTF-8 character set hint, non-ASCII characters in the URL are encoded
                // as UTF-8 bytes; this second matrix is the one drawn.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                bm = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
                // Row-major buffer: with qrWidth 200, module (x 5, y 2) lands at 2 × 200 + 5 =
                // 405. Set modules become opaque black and clear ones opaque white.
                int[] pixels = new int[qrWidth * qrHeight];
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (bm.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                // The stride equals qrWidth because each buffer row holds exactly one bitmap row.
                bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                qrImageView.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the share list and closes the progress dialog. A null result only closes the dialog
     * and leaves any earlier list in place. Messages that arrive after the activity has been
     * collected are dropped.
     */
    static class ShareHandler extends Handler {
        WeakReference<MyInvitationCodeActivity> activityRef;

        ShareHandler(MyInvitationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyInvitationCodeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewShareBean bean = (NewShareBean) msg.obj;
            if (bean != null) {
                // 取消进度
                activity.dialog.dismissProgress();
                activity.shareList = bean.getList();
            }
            else {
                activity.dialog.dismissProgress();
            }
        }
    }

    /**
     * On finance data it closes the dialog, redraws the QR code and labels, then starts the share
     * request. On null only the dialog closes and the page keeps its previous content.
     */
    static class FinanceHandler extends Handler {
        WeakReference<MyInvitationCodeActivity> activityRef;

        FinanceHandler(MyInvitationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyInvitationCodeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewFinanceBean bean = (NewFinanceBean) msg.obj;
            if (bean != null) {
                // 取消进度
                activity.dialog.dismissProgress();

                activity.financeBean = bean;
                //生成二维码
                activity.drawQrCode(activity.financeBean.getRegurl());
                activity.codeText.setText(activity.financeBean.getUuid());
                activity.friendCountText.setText(activity.financeBean.getFans_num() + "位好友为我赚取了");
                activity.friendProfitText.setText("￥" + activity.financeBean.getTotal_bonus());
                // On the hotPacket path the share request starts only after finance data is shown,
                // so shareList stays null until this chain finishes.
                activity.loadFinanceInfo();
            } else {
                activity.dialog.dismissProgress();

            }
        }
    }

    /**
     * Saves a new token and continues to the finance request; a null token only closes the dialog,
     * so the code, QR image and counts stay unfilled.
     */
    static class InviteTokenHandler extends Handler {
        WeakReference<MyInvitationCodeActivity> activityRef;

        InviteTokenHandler(MyInvitationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyInvitationCodeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token) msg.obj;

            if (token != null) {
                activity.token = token;
                activity.tokenStore.saveToken(activity, activity.token);
                activity.loadInviteCode();
            } else {
                activity.dialog.dismissProgress();
            }
        }
    }


}
