/*
 * Builds and shows the app's modal UI: message alerts, an animated loading dialog, a progress
 * dialog, and full-screen popup windows for invest progress and results, VIP upgrades, a web page,
 * profit notices and share menus. Each instance holds one animDialog, one loadingDialog, the
 * invest popup with its views, and one share popup. Each is created lazily, then reused or
 * replaced only when it is not showing. The many short show and hide methods all route to these
 * few. The invest flow needs an order: showInvestProgress builds the popup and its views, then
 * showInvestSuccess or showInvestFailed switch that same popup to a result, while the static
 * methods share one sharedPopup field that each call replaces.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import com.belvovio.zhengdonghui.belvovio.new_object.HotPacketBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Every method touches views and windows, so calls belong on the UI thread; dialogs shown through
 * one instance can only be dismissed through that same instance, while sharedPopup is common to
 * all.
 */
public class DialogHelper {
    /**
     * These views are looked up once, when the invest popup is first built, and stay null until
     * showInvestProgress has run on this instance; the two result methods read them.
     */
    private ProgressBar progressBar;
    private ImageView resultImage;
    private TextView resultText;
    private Button actionButton;
	private RelativeLayout buttonArea;
	/**
	 * Backs both showProgress and showPaySuccess; dismissProgress closes whichever dialog this
	 * field last held.
	 */
	private ProgressDialog loadingDialog;
    /**
     * Shared by showLoading and showFullScreenLoading, so a showing dialog from either one stops
     * the other from opening a second dialog.
     */
    AlertDialog animDialog;

    PopupWindow progressPopup;


    private View contentView;
    /**
     * One popup shared by the three share-menu methods; it is built with the layout of whichever
     * runs first while it is null, and later calls reuse that layout and its listeners.
     */
    PopupWindow sharePopup;

	/**
	 * Static, so the latest popup from any static show method, on any instance, replaces the
	 * earlier reference.
	 */
	static PopupWindow sharedPopup;
	/**
	 * Picks one of three cases from msg: exactly equal to a fixed text, starting with a fixed
	 * four-character prefix, or anything else. An empty msg shows nothing, and a null msg throws
	 * at the first equals call.
	 */
	public static void showDialogMessage(Context context, String msg){
		if(!msg.equals("")){
			if(msg.equals("\u767b\u5f55\u5931\u6548")){//登录失效时提示重新登录
				TextView textView = new TextView(context);
				textView.setText("\u767b\u5f55\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
				// 35 pixels of padding above and 10 below, centered 16sp text; all three branches
				// repeat the same styling.
				textView.setPadding(0, 35, 0, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);  
				
				// Wrapping the caller's context in the light Material alert theme gives the dialog
				// that look whatever the activity's own theme is.
				AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(context,
                                android.R.style.Theme_Material_Light_Dialog_Alert)
                );
				// A dialog fresh from create is not yet showing, so the isShowing check always
				// passes here.
				AlertDialog dialog = builder.setView(textView).setPositiveButton("\u786e\u5b9a", new LogoutClickListener(context)).create();
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}else if(msg.length() >= 4 && msg.substring(0, 4).equals("\u91cd\u65b0\u767b\u5f55")){
				// Drops the prefix; for example, a six-character message that starts with it shows
				// only its last two characters, confirmed through a listener given the context.
				msg = msg.substring(4, msg.length());
				
				TextView textView = new TextView(context);
				textView.setText(msg);
				textView.setPadding(0, 35, 0, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);  
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(context,
                                android.R.style.Theme_Material_Light_Dialog_Alert)
                );
				AlertDialog dialog = builder.setView(textView).setPositiveButton("\u786e\u8ba4", new LogoutClickListener2(context)).create();
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}else{
				TextView textView = new TextView(context);
				textView.setText(msg);
				textView.setPadding(0, 35, 0, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(context,
                                android.R.style.Theme_Material_Light_Dialog_Alert)
                );

				// The plain case closes through a listener that takes no context.
				AlertDialog dialog = builder.setView(textView).setPositiveButton("\u786e\u8ba4", new CloseDialogListener()).create();
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * Creates a dialog only when none exists or the last one is hidden; while one is showing,
	 * repeat calls do nothing, so overlapping loads do not stack spinners.
	 */
	public void showLoading(Context context) {
		if(animDialog == null){
			animDialog = new AlertDialog.Builder(context).create();
			animDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			Window window = animDialog.getWindow();
	        // 获取和创建window 的WindowManager对象
	        WindowManager wm = window.getWindowManager();
	        // 获取屏幕宽、高用
	        Display display = wm.getDefaultDisplay();
	        // The window is sized to the full display width and height, and these attributes are
	        // applied before show.
	        LayoutParams lp = window.getAttributes();
	        lp.height = display.getHeight(); 
	        lp.width = display.getWidth(); 
	        window.setAttributes(lp);
			
			animDialog.show();
			// The content is set after show because the alert dialog installs its own layout when
			// first shown, which would otherwise replace this one.
			animDialog.getWindow().setContentView(R.layout.dialog_anim);
			ImageView imageView = (ImageView) animDialog.findViewById(R.id.image_View); 
			// The image in dialog_anim must hold an animation-list drawable, or this cast throws;
			// start runs its frames.
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
			
		}else if(!animDialog.isShowing()){
			// A hidden dialog is replaced with a new one rather than shown again, so the new
			// dialog is bound to the context passed in now.
			animDialog = new AlertDialog.Builder(context).create();
			animDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			Window window = animDialog.getWindow();
	        // 获取和创建window 的WindowManager对象
	        WindowManager wm = window.getWindowManager();
	        // 获取屏幕宽、高用
	        Display display = wm.getDefaultDisplay();
	        LayoutParams lp = window.getAttributes();
	        lp.height = display.getHeight(); 
	        lp.width = display.getWidth(); 
	        window.setAttributes(lp);
			
			animDialog.show();
			animDialog.getWindow().setContentView(R.layout.dialog_anim);
			ImageView imageView = (ImageView) animDialog.findViewById(R.id.image_View); 
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
			
		}
		
	}
	
	/**
	 * Uses the same guard on the same field as showLoading, but with the dialog style, an empty
	 * title and a custom window animation.
	 */
	public void showFullScreenLoading(Context context) {
		if(animDialog == null){
			animDialog = new AlertDialog.Builder(context, R.style.dialog).create();
			animDialog.setTitle("");
			animDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			
			animDialog.show();
			WindowManager.LayoutParams lp = animDialog.getWindow().getAttributes();
			Display display = animDialog.getWindow().getWindowManager().getDefaultDisplay();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			// Full width and a height 50 pixels short of the display; for example, a
			// 1920-pixel-high display gives 1870.
			lp.height = display.getHeight() - 50;
			animDialog.getWindow().setAttributes(lp);
			// Clearing the decor padding lets the layout reach the window edges.
			animDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);	//外边距清0
			animDialog.getWindow().getDecorView().setBottom(0);
			animDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			
			// Set after show for the same reason as in showLoading.
			animDialog.setContentView(R.layout.dialog_anim);
			ImageView imageView = (ImageView) animDialog.findViewById(R.id.image_View); 
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
			
		}else if(!animDialog.isShowing()){
			animDialog = new AlertDialog.Builder(context, R.style.dialog).create();
			animDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			animDialog.setTitle("");
		
			animDialog.show();
			WindowManager.LayoutParams lp = animDialog.getWindow().getAttributes();
			Display display = animDialog.getWindow().getWindowManager().getDefaultDisplay();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = display.getHeight() - 50;
			animDialog.getWindow().setAttributes(lp);
			animDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);	//外边距清0
			animDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			
			animDialog.setContentView(R.layout.dialog_anim);
			ImageView imageView = (ImageView) animDialog.findViewById(R.id.image_View); 
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
			
		}
		
	}

	/**
	 * The same create-only-when-absent-or-hidden guard as showLoading, applied to loadingDialog
	 * with a fixed loading message.
	 */
	public void showProgress(Context context) {
		if(loadingDialog == null){
			loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			loadingDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			loadingDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
			loadingDialog.show();

        } else if(!loadingDialog.isShowing()){
			loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			loadingDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
			loadingDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
			loadingDialog.show();
			
		}
	}
	
	/**
	 * No guard: each call replaces loadingDialog, so a later dismissProgress acts on this dialog.
	 */
	public void showPaySuccess(Context context) {
		loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		loadingDialog.setCanceledOnTouchOutside(false);	//点击外部不可取消
		loadingDialog.setMessage("\u652f\u4ed8\u5b8c\u6210\uff0c\u5373\u5c06\u4e3a\u60a8\u8df3\u8f6c\u9875\u9762\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
		loadingDialog.show();
	}
	
	/**
	 * The null and showing checks make both dismiss methods do nothing when no dialog is up.
	 */
	public void dismissAnimDialog() {
		if (animDialog != null && animDialog.isShowing()) {
			animDialog.dismiss();
		}
	}
        public void dismissProgress() {
            if(loadingDialog != null && loadingDialog.isShowing())  {
                loadingDialog.dismiss();
            }
    }

	/**
	 * These static aliases all route to showDialogMessage.
	 */
	public static void showMessage(Context context, String msg) { showDialogMessage(context, msg); }

	public static void show(Context context, String msg) { showDialogMessage(context, msg); }

	public static void showToast(Context context, String msg) { showDialogMessage(context, msg); }

	/**
	 * Instance aliases for the animated loading dialog.
	 */
	public void show(Context context) { showLoading(context); }

	public void showAnimDialog(Context context) { showLoading(context); }

	public void showSuccess(Context context) { showPaySuccess(context); }

	/**
	 * Both route to showInvestFailed, so they need showInvestProgress to have run first on this
	 * instance.
	 */
	public void showError(String message) { showInvestFailed(message); }

	public void dismissWithError(String message) { showInvestFailed(message); }

	/**
	 * Aliases for the progress-dialog pair.
	 */
	public void showSecondaryLoading(Context context) { showProgress(context); }

	public void hideSecondaryLoading() { dismissProgress(); }

	/**
	 * Closes both the animated dialog and the progress dialog, so every alias below closes both
	 * kinds, including the full-screen loader that shares animDialog.
	 */
	public void dismiss() {
		dismissAnimDialog();
		dismissProgress();
	}

	public void dismissLoading() { dismiss(); }

	public void hide() { dismiss(); }

	public void hideLoading() { dismiss(); }

	public void stopLoading() { dismiss(); }

	public void stop() { dismiss(); }

	public void dismissDialog() { dismiss(); }

	public void hideFullScreenLoading() { dismiss(); }

	public void dismissFullScreenLoading() { dismiss(); }
	
	/**
	 * Builds the popup and finds its views once per instance; every call, first or later, resets
	 * the popup to the waiting state and shows it again.
	 */
	public void showInvestProgress(Context context, View mainView) {
        if (progressPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.popupwindow_invest_progress, null);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
            resultImage = (ImageView) contentView.findViewById(R.id.image);
            resultText = (TextView) contentView.findViewById(R.id.text);
            actionButton = (Button) contentView.findViewById(R.id.btn);
            buttonArea = (RelativeLayout) contentView.findViewById(R.id.button_area);

            progressPopup = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Resets the popup: the spinner shows, the result image and text are hidden but keep their
        // space, and the button area is removed from the layout.
        progressBar.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.INVISIBLE);
        buttonArea.setVisibility(View.GONE);
        progressPopup.setFocusable(true);
        progressPopup.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets a touch outside the
        // content dismiss the popup.
        progressPopup.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int xpos = wm.getDefaultDisplay().getWidth() / 2
                - progressPopup.getWidth() / 2;

        // Centered in the window that holds mainView; mainView only supplies that window.
        progressPopup
                .showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

	/**
	 * Static; builds a new popup on every call and stores it in sharedPopup.
	 */
	public static void showVipUpgrade(Context context, View mainView, int vipLevel) {
        final View popuview=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popuwindow_vip_up, null);
        ImageView vip_img=((ImageView)popuview.findViewById(R.id.popu_vip_img));
        TextView txt_01=((TextView)popuview.findViewById(R.id.popu_vip_txt01));
        TextView txt_02=((TextView)popuview.findViewById(R.id.popu_vip_txt02));
        sharedPopup = new PopupWindow(popuview,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        sharedPopup.setFocusable(true);
        sharedPopup.setOutsideTouchable(true);
        sharedPopup.setBackgroundDrawable(new BitmapDrawable());
        sharedPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        sharedPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
		// Levels 1 to 7 pick matching images. Any other value falls back to the level-1 image
		// while the text still shows the given number; for example, vipLevel 9 gives the first
		// image with text ending "VIP9".
		switch (vipLevel) {
		case 1:
			vip_img.setImageResource(R.mipmap.popu_vip01);
			break;
		case 2:
			vip_img.setImageResource(R.mipmap.popu_vip02);
			break;
		case 3:
			vip_img.setImageResource(R.mipmap.popu_vip03);
			break;
		case 4:
			vip_img.setImageResource(R.mipmap.popu_vip04);
			break;
		case 5:
			vip_img.setImageResource(R.mipmap.popu_vip05);
			break;
		case 6:
			vip_img.setImageResource(R.mipmap.popu_vip06);
			break;
		case 7:
			vip_img.setImageResource(R.mipmap.popu_vip07);
			break;
		default:
			vip_img.setImageResource(R.mipmap.popu_vip01);
			break;
		}
        txt_01.setText("\u606d\u559c\u60a8\u5347\u7ea7\u6210\u4e3aVIP" +vipLevel);
        // The second text view serves as the close control.
        txt_02.setOnClickListener(new DismissCurrentDialogListener());
        
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        
        int xpos=wm.getDefaultDisplay().getWidth()/2-sharedPopup.getWidth()/2;
        // The animation style is taken from an anim resource.
        sharedPopup.setAnimationStyle(R.anim.bottom_in);
        sharedPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }
	
	/**
	 * bean and its getList result must be non-null, since the page URL is read from them straight
	 * away.
	 */
	public static void showHotPacket(Context context, View mainView, HotPacketBean bean) {
        final View popuview=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popuwindow_hot_packet, null);
        WebView mHotPacketWeb=((WebView)popuview.findViewById(R.id.hotPacketWeb));
        sharedPopup = new PopupWindow(popuview,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        sharedPopup.setFocusable(true);
        sharedPopup.setOutsideTouchable(true);
        sharedPopup.setBackgroundDrawable(new BitmapDrawable());
        sharedPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        sharedPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        mHotPacketWeb.loadUrl(bean.getList().getUrl());
        WebSettings webSettings = mHotPacketWeb.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置能够解析Javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS打开新窗口
        // Page loading in this WebView goes through an AppWebViewClient built with the caller's
        // context.
        mHotPacketWeb.setWebViewClient(new AppWebViewClient(context));
        
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        
        int xpos=wm.getDefaultDisplay().getWidth()/2-sharedPopup.getWidth()/2;
        sharedPopup.setAnimationStyle(R.anim.bottom_in);
        sharedPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }
	
	public static void showProfit(Context context, View mainView, String value) {
		// Logs the value under the tag "tag" before building the popup.
		Log.i("tag","showprofit value="+value);
		// This only drops the reference; a popup already on screen is not dismissed here.
		if(sharedPopup != null){
			sharedPopup = null;
		}
        final View popuview=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popuwindow_profit, null);
        TextView txt_01=((TextView)popuview.findViewById(R.id.popuprofittxt));
        Button btnkownbtn=((Button)popuview.findViewById(R.id.popuprofitbtn));
        txt_01.setText(value);
        btnkownbtn.setOnClickListener(new DismissActiveDialogListener());
        // Unlike the other static popups, this one sets no input-method mode, soft-input mode or
        // animation style.
        sharedPopup = new PopupWindow(popuview,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        sharedPopup.setFocusable(true);
        sharedPopup.setOutsideTouchable(true);
        sharedPopup.setBackgroundDrawable(new BitmapDrawable());
        
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        
        int xpos=wm.getDefaultDisplay().getWidth()/2-sharedPopup.getWidth()/2;
        sharedPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }
	
	/**
	 * Registers share content for the chat and circle targets with mController, closes the invest
	 * popup if one exists, then shows the share popup centered.
	 */
	public void showPackShare(Context context,  View mainView, RedPack resultRedpack, UMSocialService mController) {
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(resultRedpack.getDesc());
		weixinContent.setTitle(resultRedpack.getTitle());
		weixinContent.setTargetUrl(resultRedpack.getUrl());
		weixinContent.setShareImage(new UMImage(context, resultRedpack.getPic()));

		// The chat and circle content are separate types, and each is handed to the controller
		// through its own setShareMedia call.
		mController.setShareMedia(weixinContent);
		// Each handler is built with the keys from ShareKeys and registered through
		// addToSocialSDK; the second one is flagged with setToCircle for the circle target.
		UMWXHandler weixinShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		weixinShareAction.addToSocialSDK();
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(resultRedpack.getDesc());
		circleMedia.setTitle(resultRedpack.getTitle());
		circleMedia.setShareImage(new UMImage(context, resultRedpack.getPic()));
		circleMedia.setTargetUrl(resultRedpack.getUrl());
		mController.setShareMedia(circleMedia);
		UMWXHandler circleShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		circleShareAction.setToCircle(true);
		circleShareAction.addToSocialSDK();
		
		// The order success pages open this with no invest progress popup showing.
		if (progressPopup != null) {
			progressPopup.dismiss();
		}

        // Built only while null; if another share method built sharePopup first, its layout and
        // listeners are reused here.
        if (sharePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.popuwindow_invite, null);
            ImageView mCloseImage = (ImageView) popupView.findViewById(R.id.close_popu);
            LinearLayout share_weixin = (LinearLayout) popupView.findViewById(R.id.weixinchat);
            LinearLayout share_weixincricle = (LinearLayout) popupView.findViewById(R.id.weixincricle);

            // The listeners keep this helper and the context and controller from the first build;
            // later calls with a different controller do not rebind them.
            share_weixin.setOnClickListener(new WeixinShareListener(this, context,mController));
            share_weixincricle.setOnClickListener(new WeixinCircleShareListener(this, context,mController));

            mCloseImage.setOnClickListener(new DismissClickListener(this));

            sharePopup = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        // update applies the focus and touch settings above if the popup is already showing.
        sharePopup.update();

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int xpos = wm.getDefaultDisplay().getWidth() / 2
                - sharePopup.getWidth() / 2;

        sharePopup
                .showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }
	
    /**
     * Registers the same content as showPackShare, but leaves progressPopup alone and shows a
     * non-focusable popup at the bottom with a transparent background.
     */
    public void showRedpackShare(Context context, View mainView, RedPack resultRedpack, UMSocialService mController){
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(resultRedpack.getDesc());
		weixinContent.setTitle(resultRedpack.getTitle());
		weixinContent.setTargetUrl(resultRedpack.getUrl());
		weixinContent.setShareImage(new UMImage(context, resultRedpack.getPic()));

		mController.setShareMedia(weixinContent);
		UMWXHandler weixinShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		weixinShareAction.addToSocialSDK();
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(resultRedpack.getDesc());
		circleMedia.setTitle(resultRedpack.getTitle());
		circleMedia.setShareImage(new UMImage(context, resultRedpack.getPic()));
		circleMedia.setTargetUrl(resultRedpack.getUrl());
		mController.setShareMedia(circleMedia);
		UMWXHandler circleShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		circleShareAction.setToCircle(true);
		circleShareAction.addToSocialSDK();
        if (sharePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.popuwindow_share, null);


            TextView share_weixin = (TextView) popupView.findViewById(R.id.share_weixin);
            TextView share_weixincricle = (TextView) popupView.findViewById(R.id.share_weixincricle);
            TextView textView = (TextView) popupView.findViewById(R.id.text);
            
            share_weixin.setOnClickListener(new WeixinShareClickListener(this, context, mController));
            share_weixincricle.setOnClickListener(new WeixinCircleShareClickListener(this, context, mController));
            
            // A touch listener on the text view, given this helper, handles touches on that area.
            textView.setOnTouchListener(new DismissOnTouchListener(this));

            sharePopup = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(true);
        // 0000 is an octal literal for zero, which makes a fully transparent color.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0000));

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int xpos = wm.getDefaultDisplay().getWidth() / 2
                - sharePopup.getWidth() / 2;

        // Bottom gravity anchors the menu at the bottom of mainView's window.
        sharePopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * 分享红包
     * */
    public void showSharePacketMenu(Context context, View mainView, RedPack resultRedpack, UMSocialService mController) {
    	// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(resultRedpack.getDesc());
		weixinContent.setTitle(resultRedpack.getTitle());
		weixinContent.setTargetUrl(resultRedpack.getUrl());
		weixinContent.setShareImage(new UMImage(context, resultRedpack.getPic()));

		mController.setShareMedia(weixinContent);
		UMWXHandler weixinShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		weixinShareAction.addToSocialSDK();
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(resultRedpack.getDesc());
		circleMedia.setTitle(resultRedpack.getTitle());
		circleMedia.setShareImage(new UMImage(context, resultRedpack.getPic()));
		circleMedia.setTargetUrl(resultRedpack.getUrl());
		mController.setShareMedia(circleMedia);
		UMWXHandler circleShareAction = new UMWXHandler(context, ShareKeys.WEIXIN_APP_ID, ShareKeys.WEIXIN_APP_SECRET);
		circleShareAction.setToCircle(true);
		circleShareAction.addToSocialSDK();
		
		// Unlike showPackShare there is no null check here, so progressPopup must exist, meaning
		// showInvestProgress has already run on this instance.
		progressPopup.dismiss();

        if (sharePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reuses the contentView field; the invest views already sit in their own fields, so
            // they are not affected.
            contentView = inflater.inflate(R.layout.popupwindow_share_packet, null);
            ImageButton checkout_btn2 = (ImageButton) contentView.findViewById(R.id.checkout_btn2);
            ImageButton circle_share = (ImageButton) contentView.findViewById(R.id.circle_share);
            ImageButton friends_share = (ImageButton) contentView.findViewById(R.id.friends_share);
            
            // The three buttons get listeners holding this helper, and the two share buttons also
            // hold the context and controller.
            checkout_btn2.setOnClickListener(new DialogDismissListener(this));
            circle_share.setOnClickListener(new WeixinCircleShareNoDismissListener(this, context, mController));
            friends_share.setOnClickListener(new WeixinShareNoDismissListener(this, context, mController));

            sharePopup = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int xpos = wm.getDefaultDisplay().getWidth() / 2
                - sharePopup.getWidth() / 2;

        sharePopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

    /**
     * Requests platform info for the given type and reports the result to a DataToastListener
     * holding this helper.
     */
    private void shareWithListener(Context context,UMSocialService controller,SHARE_MEDIA type){
        controller.getPlatformInfo(context, type, new DataToastListener(this, context));
    }
    
    public void shareToPlatform(Context context,UMSocialService controller,SHARE_MEDIA type){
        // Posts the content registered with the controller to the chosen platform; the outcome
        // goes to a ShareResultListener that is given this helper and the context.
        controller.postShare(context, type, new ShareResultListener(this, context));
    }

    /**
     * Switches the invest popup from waiting to result; it needs the views from showInvestProgress
     * and does not show the popup itself.
     */
    public void showInvestSuccess(Context context,Context target,String resultMessage,String resultBtnText,String action) {

        progressBar.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        buttonArea.setVisibility(View.VISIBLE);

        resultImage.setImageResource(R.mipmap.invest_success);

        resultText.setText(resultMessage);
        // The button text is not applied to the button here; resultBtnText goes to the listener
        // along with action and both contexts.
        actionButton.setOnClickListener(new ActionClickListener(this, action,resultBtnText,context,target));
    }

    /**
     * Same switch as showInvestSuccess, but with the failure image and a button listener that is
     * given only this helper.
     */
    public void showInvestFailed(String message) {

        progressBar.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        buttonArea.setVisibility(View.VISIBLE);

        resultImage.setImageResource(R.mipmap.invest_failed);
        resultText.setText(message);
        actionButton.setOnClickListener(new DismissClickListener3(this));
    }
}
