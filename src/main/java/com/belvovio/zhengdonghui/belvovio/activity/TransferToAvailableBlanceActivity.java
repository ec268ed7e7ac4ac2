/*
 * Screen for moving funds into the available balance, titled 转入可用余额, for the User passed in as the
 * "user" extra. Token handling runs requestToken, then TransferTokenHandler, which stores a
 * received token and calls submitTransfer. submitTransfer shows the loading dialog and calls
 * ApiClient.withdrawWage. TransferResultHandler then dismisses that dialog and shows either a
 * success dialog or a network error message. Both handlers hold the activity weakly and ignore
 * messages once it has been collected.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class TransferToAvailableBlanceActivity extends AppCompatActivity{

	private TextView titleView;
	private ImageButton rightButton;
	private ImageButton backButton;
  //用户名
  String username;
	User user;

	private RequestQueue requestQueue;
	DialogHelper loadingDialog;
	
	private Button transferButton;//转入可用余额
	EditText amountInput;//工资金额
	private String userId;

	Oauth_Token token;
	TokenPreferences tokenStore;

  //接收token后调用转入接口
	TransferTokenHandler tokenHandler = new TransferTokenHandler(this);
  //转入结果消息
	TransferResultHandler transferHandler = new TransferResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_to_available_blance);
		
		/****************加载Titlebar**********************/
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar_normal_new);
		
		PushAgent.getInstance(this).onAppStart();//友盟推送统计应用启动
		
		titleView = (TextView)findViewById(R.id.title_name);
		rightButton = (ImageButton)findViewById(R.id.right_btn);

		transferButton = (Button)findViewById(R.id.transfer_to_blance_btn);
		titleView.setText("转入可用余额");
		rightButton.setVisibility(View.GONE);
		
		backButton = (ImageButton)findViewById(R.id.back_btn);
		this.amountInput = (EditText)findViewById(R.id.transfer_to_blance_et1);
		
		loadingDialog = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		
		//从intent中获取传进来的user
		user = (User)getIntent().getSerializableExtra("user");
		username = user.getUsername();
		userId = AppPrefs.getUserId(this);
		tokenStore = new TokenPreferences();

		backButton.setOnClickListener(new TransferCloseListener(this));
		transferButton.setOnClickListener(new TransferSubmitClickListener(this));

	}
	
	@Override  
	public void onResume() {  
	    super.onResume();  
	    //统计页面
		MobclickAgent.onPageStart("薪资转入可用余额");
	    MobclickAgent.onResume(this);
	}
	  
	@Override  
	public void onPause() {  
	   super.onPause();
	   //统计页面
	   MobclickAgent.onPageEnd("薪资转入可用余额");
	   MobclickAgent.onPause(this);
	}

	/**
	 * The callback receives the accessToken response; any exception is only printed.
	 */
	final void requestToken() {
		try {
			ApiClient api = new ApiClient();
      //回调函数，token
			TransferTokenCallback cb = new TransferTokenCallback(this);
			api.accessToken(this, requestQueue, cb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void submitTransfer() {
		// The dialog is shown before the request so that TransferResultHandler's dismiss closes it
		// in both outcomes.
		loadingDialog.show(this);
		try {
			ApiClient api = new ApiClient();
			TransferBalanceCallback cb = new TransferBalanceCallback(this);
			api.withdrawWage(this, requestQueue, cb);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取token
	 */
	static class TransferTokenHandler extends Handler {

		//弱引用保存activity
		WeakReference<TransferToAvailableBlanceActivity> activityRef;

		TransferTokenHandler(TransferToAvailableBlanceActivity activity) {
			activityRef = new WeakReference<TransferToAvailableBlanceActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			//接受返回的activity
			TransferToAvailableBlanceActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// A null token only dismisses the loading dialog, without the network message the
			// result handler shows.
			Oauth_Token temp = (Oauth_Token) msg.obj;
			if (temp != null) {
				activity.token = temp;
				activity.tokenStore.saveToken(activity, activity.token);
				activity.submitTransfer();
			} else {
				activity.loadingDialog.dismiss();
			}
		}
	}

	/**
   * 转账处理结果
	 */
	static class TransferResultHandler extends Handler {

		//弱引用保存activity
		WeakReference<TransferToAvailableBlanceActivity> activityRef;
		
		TransferResultHandler(TransferToAvailableBlanceActivity activity) {
			activityRef = new WeakReference<TransferToAvailableBlanceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TransferToAvailableBlanceActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Any non-null string counts as success; its content is not inspected.
			String result = (String) msg.obj;
			//转账成功
			if (result != null) {
				activity.loadingDialog.dismiss();
				// The success text is a TextView built here, centered with 30 px top and 10 px
				// bottom padding and 16 sp text. It becomes the body of a Material light alert
				// dialog whose confirm button uses TransferExitDialogListener.
				TextView messageView = new TextView(activity);
				messageView.setText("\n成功转入可用余额!\n");
				messageView.setPadding(0, 30, 0, 10);
				messageView.setGravity(Gravity.CENTER);
				messageView.setTextSize(16);
        //提示dialog
        Dialog dialogNotice = new AlertDialog.Builder(new ContextThemeWrapper(activity,
            android.R.style.Theme_Material_Light_Dialog_Alert)).setView(messageView)
            .setPositiveButton("确认", new TransferExitDialogListener(this,
                activity)).create();
        //显示提示dialog
        if (!dialogNotice.isShowing())
          dialogNotice.show();
			} else {
				activity.loadingDialog.dismiss();
				DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
}
