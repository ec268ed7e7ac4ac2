/*
 * Feedback page with a text box and a submit button whose click is handled by FeedBackSubmitClick.
 * fetchUserInfo requests a token, and TokenHandler saves a successful one and then calls
 * submitFeedback. SuggestHandler turns the submission result into a confirmation popup or a
 * network error message. Both handlers hold the activity weakly, and each dismisses the loading
 * dialog on failure, SuggestHandler on success as well.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_bean.SuggestBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class FeedBackActivity extends AppCompatActivity {//意见反馈

    private RequestQueue requestQueue;//volley请求队列

    private String username;
    private String userId;

    /**
     * Package-visible handlers that read their result from Message.obj, an Oauth_Token or a
     * SuggestBack, with null handled as a failed request.
     */
    TokenHandler tokenHandler=new TokenHandler(this);
    SuggestHandler suggestHandler=new SuggestHandler(this);

    DialogHelper dialogUtils;

    //标题栏
    private TextView titleName;
    private ImageButton rightButton;
    private ImageButton backButton;

    EditText feedbackEdit;
    private Button submitButton;

    /**
     * Built once on first use by showFeedbackPopup and reused for later submissions.
     */
    PopupWindow popupWindow;
    private View popupView;
    TokenPreferences sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//显示自定义标题栏
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);//设置标题布局

        PushAgent.getInstance(this).onAppStart();//友盟消息推送

        titleName=(TextView)findViewById(R.id.title_name);
        rightButton=(ImageButton)findViewById(R.id.right_btn);
        titleName.setText("意见反馈");
        rightButton.setVisibility(View.GONE);

        backButton=(ImageButton)findViewById(R.id.back_btn);//返回键
        submitButton=(Button)findViewById(R.id.btn);//点击提交按钮
        feedbackEdit=(EditText)findViewById(R.id.txt1);//编辑框

        dialogUtils=new DialogHelper();

        // Created once per activity and passed to each ApiClient request made here.
        requestQueue = Volley.newRequestQueue(this);

        Intent additional=getIntent();
        // getStringExtra returns null when the launching intent has no "username" extra.
        username=additional.getStringExtra("username");
        userId= AppPrefs.getUserId(FeedBackActivity.this);

        sessionManager=new TokenPreferences();

        backButton.setOnClickListener(new FeedBackBackListener(this));
        submitButton.setOnClickListener(new FeedBackSubmitClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面跳转统计
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        //友盟页面跳转统计
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }

    /**
     * 显示弹框
     */
    private void showFeedbackPopup() {
        // The popup view and its confirm-button listener are set up only once; later calls reapply
        // the settings and show the same window again.
        if(popupWindow==null){
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView= layoutInflater.inflate(R.layout.popupwindow_feedback, null);

            ImageButton popupBtn=(ImageButton)popupView.findViewById(R.id.btn);//确定按钮
            popupBtn.setOnClickListener(new FeedBackDismissClick(this));

            // FILL_PARENT on both axes makes the popup cover the whole window.
            popupWindow= new PopupWindow(popupView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        }

        // Focusable and outside-touchable with a background drawable set, so the popup takes the
        // back key and closes on touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);

        int xpos = wm.getDefaultDisplay().getWidth()/2 - popupWindow.getWidth() / 2;
        // The popup is centred on the view with id main, with zero offsets.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * 提交意见反馈信息
     */
    final void submitFeedback(){
        try {
            ApiClient api=new ApiClient();
            // Sends the feedback request through ApiClient with FeedBackSubmitCallback; exceptions
            // from starting it are only printed.
            api.submitSuggestion(this, requestQueue, new FeedBackSubmitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Token
     */
    final void fetchUserInfo(){
        try {
            ApiClient api=new ApiClient();
            // Requests a fresh token with FeedBackTokenCallback; a successful token result handled
            // by TokenHandler leads on to submitFeedback.
            api.requestToken(this,requestQueue,new FeedBackTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理Token请求结果的handler
     */
    static class TokenHandler extends Handler {
        WeakReference<FeedBackActivity> activityRef;

        TokenHandler(FeedBackActivity activity){
            activityRef=new WeakReference<FeedBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedBackActivity activity=activityRef.get();
            if(activity==null){
                return;
            }

            Oauth_Token tokenData=(Oauth_Token)msg.obj;
            // The token is saved before the submission starts; on failure the loading dialog
            // closes with no error message, unlike in SuggestHandler.
            if (tokenData!=null){//如果请求成功
                activity.sessionManager.saveToken(activity,tokenData);
                activity.submitFeedback();
            }
            else{
                activity.dialogUtils.dismissLoading();//停止加载等待
            }
        }
    }

    static class SuggestHandler extends Handler {
        WeakReference<FeedBackActivity> activityRef;

        SuggestHandler(FeedBackActivity activity){
            activityRef=new WeakReference<FeedBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedBackActivity activity=activityRef.get();
            if(activity==null){
                return;
            }

            SuggestBack info=(SuggestBack)msg.obj;

            // The loading dialog is dismissed on both outcomes; a non-null SuggestBack opens the
            // confirmation popup, while null shows a network error message.
            if(info!=null){
                activity.dialogUtils.dismissLoading();
                if(info!=null)
                    activity.showFeedbackPopup();
            }
            else{
                activity.dialogUtils.dismissLoading();

                //弹出提示
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }
}
