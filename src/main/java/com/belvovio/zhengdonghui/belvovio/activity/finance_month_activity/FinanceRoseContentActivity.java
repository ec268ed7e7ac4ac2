/*
 * Shows four pages about one product in a ViewPager, with a matching TabLayout, a custom title bar
 * and a back button. onCreate reads the "id", "type" and "index" extras. initViews builds the
 * fragments with id and type as arguments and wires the pager and tabs, then index picks the first
 * page. onResume attaches listeners that keep the title text in step with the page. The back key
 * first lets the web pages on the first two tabs step back before the screen closes.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceDetailFragment;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.InvestmentRecordFragment;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.RelatedDocsFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class FinanceRoseContentActivity extends AppCompatActivity {
    private ImageButton backButton;
    private ImageButton rightButton;
    private TabLayout tabLayout;
    /**
     * viewPager, titleView and tabTitles are package-private because TabSelectedListener and
     * PageChangeListener read them directly.
     */
    ViewPager viewPager;
    TextView titleView;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The adapter maps one position to both fragments and tabTitles, so the two lists must stay in
     * the same order.
     */
    private List<Fragment> fragments;
    List<String> tabTitles;

    /**
     * Kept as fields so that onKeyDown can forward the back key to the fragment on screen.
     */
    private FinanceDetailFragment projectDetailFragment;
    private RelatedDocsFragment relatedDocsFragment;
    private ProductIntroFragment productIntroFragment;
    private InvestmentRecordFragment investmentRecordFragment;

    /**
     * Copied from the launching intent in onCreate, before initViews puts them into the fragment
     * arguments.
     */
    private String borrowId;
    private String type;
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
        borrowId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        index = intent.getStringExtra("index");
        // initViews must run before a page is chosen, because it creates the viewPager and its
        // adapter.
        initViews();
        // The "index" extra must be present. "1" to "3" select pages 0 to 2, and any other value
        // selects page 3, the investment records. The tab click listeners in this package pass
        // "1", "2" or "3".
        if (index.equals("1")) {
            viewPager.setCurrentItem(0);
        } else if (index.equals("2")) {
            viewPager.setCurrentItem(1);
        } else if (index.equals("3")) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(3);
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackButtonListener(this));

        tabLayout = (TabLayout) findViewById(R.id.finance_content_tab);
        viewPager = (ViewPager) findViewById(R.id.finance_content_vp);
        // 将id和type传入Fragment
        Bundle bundle = new Bundle();
        bundle.putString("id", borrowId);
        bundle.putString("type", type);

        projectDetailFragment = new FinanceDetailFragment();
        projectDetailFragment.setArguments(bundle);
        relatedDocsFragment = new RelatedDocsFragment();
        relatedDocsFragment.setArguments(bundle);
        productIntroFragment = new ProductIntroFragment();
        productIntroFragment.setArguments(bundle);
        investmentRecordFragment = new InvestmentRecordFragment();
        investmentRecordFragment.setArguments(bundle);
        // 将Fragment放入到List集合中，用于适配到ViewPager中
        fragments = new ArrayList<>();
        fragments.add(productIntroFragment);
        fragments.add(projectDetailFragment);
        fragments.add(relatedDocsFragment);
        fragments.add(investmentRecordFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("产品介绍");
        tabTitles.add("项目详情");
        tabTitles.add("相关资料");
        tabTitles.add("投资记录");

        // These tabs are replaced when setupWithViewPager runs below. It rebuilds the tabs from
        // the adapter's page titles, so the titles shown come from tabTitles either way.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause, under the same page
        // name.
        MobclickAgent.onPageStart("鸡宝宝-项目详情");
        MobclickAgent.onResume(this);
        // Each resume installs new listeners, replacing the earlier ones. TabSelectedListener
        // moves the pager and sets the title, and PageChangeListener sets the title while the user
        // swipes.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("鸡宝宝-项目详情");
        MobclickAgent.onPause(this);
    }

    /**
     * FragmentPagerAdapter keeps fragments it has created in the fragment manager. So getItem is
     * called only when a page's fragment does not exist there yet.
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
            // The count comes from titles, so fragments must hold at least as many entries as
            // titles.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo leaves every valid position unchanged; for example, 2 of 4 stays 2.
            return titles.get(position % titles.size());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key always returns true, so the system does no further back handling. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("tag", "*********" + viewPager.getCurrentItem());
            // On page 0 the product intro fragment and on page 1 the detail fragment may step back
            // in their web history. If there is no history, or on any other page, the screen
            // closes.
            if (viewPager.getCurrentItem() == 0) {
                if (productIntroFragment.handleBackPress()) {

                } else {
                    finish();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (projectDetailFragment.goBackInWebView()) {
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
