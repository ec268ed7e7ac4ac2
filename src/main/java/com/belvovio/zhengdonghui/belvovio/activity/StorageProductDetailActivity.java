/*
 * Shows the product-detail screen: it sets the custom title bar to 产品明细, hides the right button,
 * wires the back button and reports resume and pause to Umeng analytics.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class StorageProductDetailActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;

    //dialogs
    private DialogHelper uiHelper;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_product_detail);
        // 取消ActionBar自带的ActionBar布局，使用自己自定义的ActionBar布局
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        // Registers the app start with the Umeng push agent, as the other storage screens do in
        // onCreate.
        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("产品明细");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);

        uiHelper = new DialogHelper();
        // volley request queue
        requestQueue = Volley.newRequestQueue(getApplication());

        // The close listener is constructed with this activity, like the back buttons of the other
        // storage screens.
        backButton.setOnClickListener(new StorageProductDetailCloseListener(this));
    }

	/* 友盟统计时趁 */
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing needs matching onResume and onPause calls, which this method and
        // onPause provide.
        MobclickAgent.onResume(this);
    }
    
    /* 友盟统计离趁 */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
