/*
 * Read-only asset statistics screen: the NewAccountBean passed under the "allMoney" extra is read
 * once in onCreate, and its eight amounts are written into text views on every resume. onCreate
 * calls initViews before any resume, so the views are always looked up before onResume fills them.
 * Without the extra, the views keep their layout text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class NewAssetsStatisticsActivity extends AppCompatActivity {

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleText;
    private TextView totalText;
    private TextView availableText;
    private TextView frozenText;
    private TextView creditText;
    private TextView currentText;
    private TextView experienceText;
    private TextView rewardText;
    private TextView fpText;
    /**
     * Amounts sent by the calling screen; null when the intent has no "allMoney" extra.
     */
    private NewAccountBean accountBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_assets_statistics);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleText = ((TextView) findViewById(R.id.title_name));
        rightButton = ((ImageButton) findViewById(R.id.right_btn));
        backButton = ((ImageButton) findViewById(R.id.back_btn));
        titleText.setText("资产统计");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new AssetsBackClick(this));
        // Read only in onCreate, so the screen shows the values the caller passed when it opened
        // this activity.
        accountBean = (NewAccountBean) getIntent().getSerializableExtra("allMoney");
        this.initViews();
    }

    public void initViews() {
        totalText = ((TextView) findViewById(R.id.assets_statistics_all));
        availableText = ((TextView) findViewById(R.id.assets_statistics_keyong));
        frozenText = ((TextView) findViewById(R.id.assets_statistics_dongjie));
        creditText = ((TextView) findViewById(R.id.assets_statistics_zhaiquan));
        currentText = ((TextView) findViewById(R.id.assets_statistics_huoqi));
        experienceText = ((TextView) findViewById(R.id.assets_statistics_tiyanjin));
        rewardText = ((TextView) findViewById(R.id.assets_statistics_gongzi));
        fpText = ((TextView) findViewById(R.id.assets_statistics_yong));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资产统计");
        MobclickAgent.onResume(this);
        if (accountBean != null) {
            totalText.setText("\uffe5" + accountBean.getTotal_money());
            availableText.setText("\uffe5" + accountBean.getAvaliable_money());
            frozenText.setText("\uffe5" + accountBean.getFreeze_money());
            creditText.setText("\uffe5" + accountBean.getCollect_money());
            currentText.setText("\uffe5" + accountBean.getDebt_money());
            experienceText.setText("\uffe5" + accountBean.getExp_money());
            rewardText.setText("\uffe5" + accountBean.getReward_money());
            fpText.setText("\uffe5" + accountBean.getFp_money());
        }
    }

    /**
     * Ends the analytics page session started in onResume under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资产统计");
        MobclickAgent.onPause(this);
    }
}
