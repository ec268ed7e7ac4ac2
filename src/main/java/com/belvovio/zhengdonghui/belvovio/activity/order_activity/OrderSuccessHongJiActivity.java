/*
 * Shows the result of a fixed-term investment that came with a red packet, and lets the user share
 * that packet to WeChat friends or Moments. onCreate reads the invest-check data and the share
 * bean from the launching intent, fills the summary labels and wires the buttons. The share button
 * runs SharePopupClick, which hands the bean's packet to showSharePopup. That method loads both
 * WeChat contents into the shared socialService and shows one popup, which is built once and kept
 * in sharePopup. onKeyDown closes that popup first; otherwise it sends the user to MainActivity
 * and clears this page from the stack.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ShareKeys;
import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFixedShareBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

///////////////////////////////////////////////////////////////////////
////  功能描述：定期投资成功页面(红包)
///////////////////////////////////////////////////////////////////////

public class OrderSuccessHongJiActivity extends AppCompatActivity {

    private TextView titleText;    //标题
    /**
     * Both title-bar buttons are hidden in onCreate, so the page has no back arrow; the user
     * leaves through the home button or the back key.
     */
    private ImageButton rightButton;
    private ImageButton backButton;

    private TextView nameText;     //项目名称
    /**
     * Package-visible, like orderImage and shareBean, so the nested click class can read it
     * through its activity reference.
     */
    TextView moneyText;            //投资金额
    private TextView timeText;     //投资期限
    private TextView profitText;   //预期收益
    private Button redpackButton;  //领取红包
    private Button shareButton;    //分享
    private Button homeButton;     //回到首页
    /**
     * Root view of the layout. The share popup is shown against its window, and touches on it go
     * to the dismiss listener.
     */
    View orderImage;               //弹窗所依附的页面

    /**
     * Null when the launcher gave no "share" extra. SharePopupClick reads the red packet from it
     * on every click.
     */
    NewFixedShareBean shareBean;      //投资返回的红包数据
    private NewInvesterCheckBean investData;  //投资校验返回的数据
    private String time;           //投资期限

    /**
     * One social-service instance for the activity's lifetime. showSharePopup loads content into
     * it and shareToPlatform posts through it, so the media set last for a platform is what gets
     * sent.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    DialogHelper loader;
    /**
     * Built on the first share click and reused afterwards. Until then it is null, which is why
     * onKeyDown checks it before asking whether it is showing.
     */
    PopupWindow sharePopup;        //分享红包弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        // Reports the app start to the push service each time this page is created.
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("投资成功");
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        loader = new DialogHelper();

        orderImage = findViewById(R.id.order_success_root);
        nameText = (TextView) findViewById(R.id.order_success_name);
        moneyText = (TextView) findViewById(R.id.order_success_money);
        timeText = (TextView) findViewById(R.id.order_success_time);
        profitText = (TextView) findViewById(R.id.order_success_profit);
        redpackButton = (Button) findViewById(R.id.order_success_redpack);
        shareButton = (Button) findViewById(R.id.order_success_share);
        homeButton = (Button) findViewById(R.id.order_success_home);

        // The order screen passes "share" (its red packet), "data" (the invest check) and "time".
        Intent intent = getIntent();
        shareBean = (NewFixedShareBean) intent.getSerializableExtra("share");
        investData = (NewInvesterCheckBean) intent.getSerializableExtra("data");
        // Without the check data the name, amount and profit labels keep whatever the layout
        // holds; only the term line below is always rewritten.
        if (investData != null) {
            nameText.setText(investData.getName());
            moneyText.setText("投资金额：￥" + investData.getInvest_money());
            profitText.setText("预期收益：￥" + investData.getExpect_interest());
        }
        time = intent.getStringExtra("time");
        // A missing "time" extra turns into the text null after the label, because Java string
        // concatenation renders a null reference that way.
        timeText.setText("投资期限：" + time);

        // The red-packet button is forced visible here, whatever its state in the shared layout.
        redpackButton.setVisibility(View.VISIBLE);
        redpackButton.setOnClickListener(new OrderSuccessHongJiRedpackClick(this));
        shareButton.setOnClickListener(new SharePopupClick(this));
        homeButton.setOnClickListener(new OrderSuccessHongJiHomeClick(this));
        // Touches on the page root go to the same dismiss listener that the popup's text view
        // uses.
        orderImage.setOnTouchListener(new OrderSuccessHongJiTouchDismiss(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must be identical in onPageStart and onPageEnd so the analytics service
        // can pair them into one visit.
        MobclickAgent.onPageStart("定期-投资成功-红包");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("定期-投资成功-红包");
        MobclickAgent.onPause(this);
    }

    /**
     * 分享红包弹窗：微信好友、朋友圈
     */
    void showSharePopup(Context context, View mainView, RedPack redpack, UMSocialService controller) {
        // 微信分享
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Friends and Moments both take the description, title, link and image from the packet.
        // Each setShareMedia call registers one content type on the controller.
        weixinContent.setShareContent(redpack.getDesc());
        weixinContent.setTitle(redpack.getTitle());
        weixinContent.setTargetUrl(redpack.getUrl());
        weixinContent.setShareImage(new UMImage(context, redpack.getPic()));
        controller.setShareMedia(weixinContent);
        // A handler without setToCircle targets WeChat friends. It is created and added again on
        // every call to this method.
        UMWXHandler weixinHandler = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
        weixinHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(redpack.getDesc());
        circleMedia.setTitle(redpack.getTitle());
        circleMedia.setShareImage(new UMImage(context, redpack.getPic()));
        circleMedia.setTargetUrl(redpack.getUrl());
        controller.setShareMedia(circleMedia);
        UMWXHandler circleHandler = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
        // setToCircle(true) makes this second handler target Moments instead of a single chat.
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();

        // The popup's listeners capture the context and controller passed on the first call. Later
        // calls only re-show the same window, while the share content above is rebuilt on each
        // call.
        if (sharePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popuwindow_share, null);
            TextView shareWeixin = (TextView) popupView.findViewById(R.id.share_weixin);
            TextView shareCircle = (TextView) popupView.findViewById(R.id.share_weixincricle);
            TextView textView = (TextView) popupView.findViewById(R.id.text);
            shareWeixin.setOnClickListener(new OrderSuccessHongJiWeixinShareClick(this, context, controller));
            shareCircle.setOnClickListener(new OrderSuccessHongJiWeixinCircleShareClick(this, context, controller));
            textView.setOnTouchListener(new OrderSuccessHongJiTouchDismiss(this));
            // MATCH_PARENT in both directions makes the popup cover the whole screen, so
            // Gravity.BOTTOM with zero offsets simply lays it over the page.
            sharePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // A non-focusable popup leaves key events with the activity, so the back key reaches
        // onKeyDown, which then dismisses it.
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(true);
        // PopupWindow closes on outside touches only when it has a background drawable; a fully
        // transparent one is set here for that reason.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享到指定平台
     */
    void shareToPlatform(Context context, UMSocialService controller, SHARE_MEDIA media) {
        // postShare reports the outcome of the post to this listener, which is given the activity
        // and the context.
        controller.postShare(context, media, new OrderSuccessHongJiShareResultListener(this, context));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero reacts only to the first key event, so holding the key down
        // cannot launch MainActivity several times.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A share popup that is showing is closed first; otherwise back leads home.
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("from", "OrderSuccess");
                // CLEAR_TOP finishes the activities above an existing MainActivity, this page
                // included, instead of stacking a new home screen on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Returning true consumes the key, so the default back handling never finishes this
            // page by itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享按钮：弹出分享红包的平台选择
     */
    static class SharePopupClick implements View.OnClickListener {
        final OrderSuccessHongJiActivity activity;

        SharePopupClick(OrderSuccessHongJiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The activity serves as both context and owner, and the popup is anchored to the page
            // root. The packet comes from the "share" extra read in onCreate.
            activity.showSharePopup(activity, activity.orderImage, activity.shareBean.getRedpack(), activity.socialService);
        }
    }
}
