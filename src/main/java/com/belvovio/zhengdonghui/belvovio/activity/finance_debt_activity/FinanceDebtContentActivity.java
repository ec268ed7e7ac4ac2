/*
 * Hosts a three-tab detail screen for one debt: a TabLayout over a ViewPager whose pages are
 * DebtProblemFragment, RelatedDocsFragment and InvestmentRecordFragment. onCreate reads the
 * extras, and initViews builds the fragments and the adapter. Only after that is the starting page
 * selected, because setCurrentItem needs the adapter in place. Page analytics start in onResume
 * and end in onPause. The back key goes first to the web history of the first page.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.InvestmentRecordFragment;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.RelatedDocsFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 蛋宝宝详情内容页面：债权详情、相关资料、投资记录三个标签页。The "id" extra goes to every page, and
 * the "index" extra ("1" to "3") picks the page shown first.
 */
public class FinanceDebtContentActivity extends AppCompatActivity {

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    private TabLayout tabLayout;
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    List<String> tabTitles;
    private DebtProblemFragment debtProblemFragment;
    private RelatedDocsFragment relatedDocsFragment;
    private InvestmentRecordFragment investmentRecordFragment;
    private String debtId;
    private String index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_content);
        // 显示自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        debtId = intent.getStringExtra("id");
        index = intent.getStringExtra("index");
        initViews();
        // Maps the 1-based index extra to a 0-based page: "2" gives page 1, "3" gives page 2, and
        // "1", null or any other value gives page 0.
        if ("2".equals(index)) {
            viewPager.setCurrentItem(1);
        } else if ("3".equals(index)) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText("蛋宝宝详情");
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new DebtContentBackListener(this));
        tabLayout = (TabLayout) findViewById(R.id.finance_content_tab);
        viewPager = (ViewPager) findViewById(R.id.finance_content_vp);

        // 将id和type传入Fragment; debt pages use the default type "2".
        Bundle bundle = new Bundle();
        // One Bundle is shared by all three fragments, so they all receive the same id and type.
        bundle.putString("id", debtId);
        bundle.putString("type", "2");
        debtProblemFragment = new DebtProblemFragment();
        debtProblemFragment.setArguments(bundle);
        relatedDocsFragment = new RelatedDocsFragment();
        relatedDocsFragment.setArguments(bundle);
        investmentRecordFragment = new InvestmentRecordFragment();
        investmentRecordFragment.setArguments(bundle);

        // The order here is the page order; it must match tabTitles and the index mapping in
        // onCreate.
        fragments = new ArrayList<>();
        fragments.add(debtProblemFragment);
        fragments.add(relatedDocsFragment);
        fragments.add(investmentRecordFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("债权详情");
        tabTitles.add("相关资料");
        tabTitles.add("投资记录");

        // Shows all three tabs at once, without scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the
        // adapter's titles are the ones finally shown.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        // The adapter gets both lists; its page count comes from tabTitles, so the two lists must
        // stay the same length.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must be the same string as in onPageEnd so that Umeng can pair the start
        // and end of the page visit.
        MobclickAgent.onPageStart("蛋宝宝-项目详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("蛋宝宝-项目详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Serves pages straight from the prebuilt list. getItem is only asked for a page that the
     * FragmentManager does not already hold, so the instances built in initViews are the ones
     * shown.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, not from fragments; both lists hold three entries.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the title list, e.g. position 4 with three
            // titles gives index 1.
            return titles.get(position % titles.size());
        }
    }

    /**
     * On the first page the back key steps back through the web history first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // handleBackPress returns false when the WebView cannot go back, and the activity then
            // finishes; the key is consumed either way.
            if (viewPager.getCurrentItem() == 0 && debtProblemFragment.handleBackPress()) {
                return true;
            }
            finish();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
