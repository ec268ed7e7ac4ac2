/*
 * Confirms a finished withdrawal by showing the amount passed in the intent and the device's
 * current time, formatted when the screen is built. It reuses the recharge success layout and
 * overwrites its labels with withdrawal text. The title bar's back button is hidden, and the
 * hardware back key goes to MainActivity instead of the previous screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现成功
 */
public class ExtractOrderSuccessActivity extends AppCompatActivity {

    private TextView titleText;

    private ImageButton rightButton;
    private ImageButton backButton;

    private TextView tipText;
    private TextView amountText;
    private TextView timeText;
    private Button confirmButton;

    private TextView amountLabel;
    private TextView timeLabel;

    private String money;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_order_success);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(ExtractOrderSuccessActivity.this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("提现成功");
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        Intent intent = getIntent();
        // money is shown exactly as given; a missing extra would display as ￥null after string
        // concatenation.
        money = intent.getStringExtra("money");

        initViews();
    }

    public void initViews(){
        tipText = (TextView) findViewById(R.id.recharge_text);               //结果提示
        amountText = (TextView) findViewById(R.id.recharge_sucMoney);        //提现金额
        timeText = (TextView) findViewById(R.id.recharge_sucTime);           //提现时间
        confirmButton = (Button) findViewById(R.id.recharge_sucbtn);         // 确定

        amountLabel = (TextView) findViewById(R.id.recharge_text03);          //提现金额
        timeLabel = (TextView) findViewById(R.id.recharge_text04);            //提现时间

        //显示数据
        amountText.setText("￥"+money);
        tipText.setText("提现成功");
        amountLabel.setText("提现金额");
        timeLabel.setText("提现时间");

        confirmButton.setOnClickListener(new OrderSuccessClickListener(ExtractOrderSuccessActivity.this));             //确定

        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        // The time comes from the device clock when the screen opens; for example, 2:05:09 pm
        // becomes 14:05:09 in the HH:mm:ss part, after the date part and four spaces.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String dateText = formatter.format(curDate);
        timeText.setText(dateText);//设置提现时间
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name and session tracking for Umeng analytics, paired with onPageEnd and onPause in
        // onPause.
        MobclickAgent.onPageStart("提现成功");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现成功");
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("from", "OrderSuccess");
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, and the
            // from extra carries the string OrderSuccess.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning true consumes the key, so the default back behaviour does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
