/*
 * Shows the terms of one active debt product: the minimum join amount, the start and end dates,
 * the debt name and the repayment type. The views are found once in onCreate. Each onResume
 * rereads the "activeDebtDetail" intent extra and fills the texts through bindDetail. The back
 * button gets a close listener, and the hardware back key finishes the screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetail;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActiveDebtProductDetailActivity extends AppCompatActivity {

    private TextView titleText, joinText,
            startEndText, debtNameText, backTypeText;
    private ImageButton backButton, rightButton;
    private ActiveDebtDetail debtDetail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_debt_product_detail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        titleText.setText("产品明细");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        joinText = (TextView) findViewById(R.id.active_debt_product_detail_txt1);
        startEndText = (TextView) findViewById(R.id.active_debt_product_detail_txt2);
        debtNameText = (TextView) findViewById(R.id.active_debt_product_detail_txt3);
        backTypeText = (TextView) findViewById(R.id.active_debt_product_detail_txt4);


        backButton.setOnClickListener(new ActiveDebtProductDetailCloseListener(this));


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Intent intent = getIntent();
        debtDetail = (ActiveDebtDetail) intent.getSerializableExtra("activeDebtDetail");
        bindDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void bindDetail(){
        // With a null extra, every text keeps its layout value.
        if(debtDetail != null){
            // For example, a join_min of "100" reads "认购金额100元起，无上限".
            joinText.setText("认购金额" + debtDetail.getJoin_min() + "元起，无上限");
            // A failed date conversion is swallowed, so the name and back type below are still
            // filled in.
            try {
                startEndText.setText(formatTime(debtDetail.getStart_time()) + "-" + formatTime(debtDetail.getEnd_time()));
            } catch (Exception e) {
            }
            debtNameText.setText(debtDetail.getDebt_name());
            backTypeText.setText(debtDetail.getBack_type());
        }
    }

    /**
     * Treats str as seconds since the epoch and multiplies by 1000 to get milliseconds for Date. A
     * non-numeric string throws NumberFormatException, which bindDetail catches.
     */
    private String formatTime(String str) throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        return df.format(new Date(Long.parseLong(str) * 1000));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen. Repeats and other keys fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
