/*
 * Shows the user's investments of one product type on two paged tabs, repaying and completed,
 * under a custom title bar. onCreate inflates the content and title bar, then initViews creates
 * both fragments with a shared "type" argument, hands them and their titles to TabPagerAdapter,
 * and ties the pager to the tab strip. onResume installs tab and page listeners built with this
 * activity and reports the page start to analytics. onPause reports the end, and the back key
 * finishes the activity.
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

public class MyInvestFengActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    /**
     * tabLayout and viewPager are package-private rather than private, so any class in this
     * package can reach them.
     */
    TabLayout tabLayout;
    private MyInvestFragment repayingFragment;
    private InvestListFragment completedFragment;
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvest_month);
        // Setting only DISPLAY_SHOW_CUSTOM clears the other action bar flags, so the inflated
        // custom title bar is all that shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        // initViews comes after both inflations because it looks up views with findViewById.
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new FengCloseListener(this));
        titleView.setText("凤宝宝");

        tabLayout = (TabLayout) findViewById(R.id.invest_content_tab);
        viewPager = (ViewPager) findViewById(R.id.invest_content_vp);

        Bundle bundle = new Bundle();
        // Both fragments share this Bundle, so each reads "type" as "2"; that value is all that
        // separates their data from the other product screens here.
        bundle.putString("type", "2");

        repayingFragment = new MyInvestFragment();
        repayingFragment.setArguments(bundle);
        completedFragment = new InvestListFragment();
        completedFragment.setArguments(bundle);


        fragments = new ArrayList<>();
        fragments.add(repayingFragment);
        fragments.add(completedFragment);

        titles = new ArrayList<>();
        titles.add("回款中");
        titles.add("已完成");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));


        // Page count is titles.size(), so the fragments list must hold the same number of entries
        // in the same order.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager repopulates the tab strip from the adapter, using getPageTitle for
        // each label, and links tab clicks with page swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的投资-凤宝宝");
        MobclickAgent.onResume(MyInvestFengActivity.this);
        // These listeners are replaced on each resume with new instances that hold this activity.
        tabLayout.setOnTabSelectedListener(new FengTabListener(this));
        viewPager.setOnPageChangeListener(new FengPageChangeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的投资-凤宝宝");

        MobclickAgent.onPause(MyInvestFengActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity and returns true so the key goes no further; any other key
        // falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pager adapter over the lists given at construction. Position i shows fragments.get(i) under
     * titles.get(i).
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
            // With two titles, the modulo maps position 2 to 0 and position 3 to 1.
            return titles.get(position % titles.size());
        }
    }
}
