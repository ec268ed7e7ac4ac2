/*
 * Shows the score screen with a custom title bar, attaches listener objects to the back button and
 * the second button, and reports resume and pause to the Umeng analytics agent. showPopup builds a
 * full-screen popup from its own layout on first use, keeps it in popupWindow for reuse, and shows
 * it centred over the main view.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MyTotalScoreActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    PopupWindow popupWindow;
    private View popupView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_total_score);
        ActionBar bar = this.getSupportActionBar();
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.titlebar_normal_new);

        //只启动友盟推送app启动统计
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        firstButton = (Button) findViewById(R.id.btn1);
        secondButton = (Button) findViewById(R.id.btn2);
        thirdButton = (Button) findViewById(R.id.btn3);
        titleView.setText("我的积分");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new TotalScoreFinishClick(this));
        // Only the second button gets a click listener here; the first and third have none.
        secondButton.setOnClickListener(new TotalScoreRefreshClick(this));

    }
    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    final void showPopup(){
        // The popup and its close-button listener are built only on the first call; later calls
        // reuse the same window.
        if(popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popupwindow_my_totalscore, null);
            ImageButton helpButton = (ImageButton)popupView.findViewById(R.id.btn);
            helpButton.setOnClickListener(new TotalScoreDismissClick(this));
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // These settings are applied again on every show, so the popup takes focus and accepts
        // touches outside its content.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = ( (WindowManager)this.getSystemService("window") ).getDefaultDisplay().getWidth()/2 - popupWindow.getWidth()/2;
        // Anchored to the main view's window, centred with zero offset; since both dimensions are
        // MATCH_PARENT, the popup fills that window.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,0,0);
    }
}
