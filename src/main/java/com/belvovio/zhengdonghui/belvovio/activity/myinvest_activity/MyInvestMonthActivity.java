/*
 * Shows the user's investments of one product type on three paged tabs under a custom title bar.
 * onCreate inflates the content and title bar before initViews. initViews creates a
 * MyStepupFragment, a StepupInvestFragment and a MyInvestFragment, gives them one shared argument
 * Bundle, and feeds them with their titles to TabPagerAdapter. setupWithViewPager then links the
 * pager and the tabs. onResume installs tab and page listeners constructed with this activity and
 * starts the analytics page; onPause ends it, and the back key finishes the activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Bundle;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-page list of this product's investments. The extra third page is another MyInvestFragment, and
 * every page receives the "type" value "1".
 */
public class MyInvestMonthActivity extends AppCompatActivity {


    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    /**
     * tabLayout and viewPager are package-private, so any class in this package can reach them;
     * the other views are private.
     */
    TabLayout tabLayout;
    private MyStepupFragment repayingFragment;//回款中
    private StepupInvestFragment completedFragment;//已完成
    private MyInvestFragment originalFragment;//原鸡宝宝
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;


    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvest_month);
        // Only DISPLAY_SHOW_CUSTOM stays set, since setDisplayOptions replaces all flags, so the
        // custom title bar alone fills the action bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        // initViews must follow both inflations because it finds its views by id.
        initViews();
    }

    public void initViews() {

        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new MonthCloseListener(this));
        titleView.setText("鸡宝宝");

        tabLayout = (TabLayout) findViewById(R.id.invest_content_tab);
        viewPager = (ViewPager) findViewById(R.id.invest_content_vp);

        Bundle bundle = new Bundle();
        // One Bundle instance is shared by all three fragments.
        bundle.putString("type", "1");

        repayingFragment = new MyStepupFragment();
        repayingFragment.setArguments(bundle);
        completedFragment = new StepupInvestFragment();
        completedFragment.setArguments(bundle);
        originalFragment = new MyInvestFragment();
        originalFragment.setArguments(bundle);


        fragments = new ArrayList<>();
        fragments.add(repayingFragment);
        fragments.add(completedFragment);
        // Insertion order fixes page order: position 0 is repayingFragment, 1 is
        // completedFragment, 2 is originalFragment.
        fragments.add(originalFragment);

        titles = new ArrayList<>();
        titles.add("回款中");
        titles.add("已完成");
        // Titles must line up with the fragments list entry for entry, since the adapter counts
        // pages by titles.size() but fetches them from fragments.
        titles.add("原鸡宝宝");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        // Three tabs are added by hand, one per title.
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager then rebuilds the tab strip from the adapter's three page titles and
        // keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的投资-鸡宝宝");
        MobclickAgent.onResume(MyInvestMonthActivity.this);

        // New listener instances holding this activity are installed on each resume, after
        // onCreate has built the views.
        tabLayout.setOnTabSelectedListener(new MonthTabListener(this));
        viewPager.setOnPageChangeListener(new MonthPageChangeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我的投资-鸡宝宝");

        MobclickAgent.onPause(MyInvestMonthActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity, and returning true consumes the event. Any other key
        // takes the superclass path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapts the fixed fragment and title lists. getItem indexes fragments without bounds checks,
     * so a position at or past its size throws.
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
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With three titles, position 4 gives 4 % 3 = 1, the second title.
            return titles.get(position % titles.size());
        }
    }
}
