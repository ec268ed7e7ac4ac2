/*
 * Hosts the project detail screen: a fixed three-tab TabLayout tied to a ViewPager whose pages are
 * the detail web page, related documents and investment records. The id and type extras reach all
 * three fragments through one shared Bundle, and the index extra picks the starting page. onResume
 * and onPause report the page to the Umeng analytics agent under a name chosen from type. onResume
 * also installs the tab and page listeners that keep the title bar in step with the current page.
 * Back presses on the first page first walk back through the detail WebView's history.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 凤宝宝项目详情的主Activity，包含项目详情、相关资料、投资记录三个Fragment
 */
public class FinanceFengContentActivity extends AppCompatActivity
{
    private String id;

    private String type;

    /**
     * Starting page selector from the intent: 1 opens page 0, 2 opens page 1, anything else opens
     * page 2. It must be present, since onCreate calls equals on it.
     */
    private String index;

    private ImageButton rightButton;

    private ImageButton backButton;

    /**
     * Package-visible so TabSelectedListener and PageChangeListener can rewrite the title.
     */
    TextView titleView;

    private FinanceDetailFragment detailFragment;

    private RelatedDocsFragment dataFragment;

    private InvestmentRecordFragment recordFragment;

    private TabLayout tabLayout;

    ViewPager viewPager;

    private List<android.support.v4.app.Fragment> fragments;

    /**
     * Tab labels in page order. The adapter and PageChangeListener share this list, so its order
     * must match fragments.
     */
    List<String> titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_content);

        //正常标题栏
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);


        //加入友盟的判断推送打开事件
        PushAgent.getInstance(this).onAppStart();


        Intent intent = getIntent();
        id = intent.getStringExtra("id"); //标id
        type = intent.getStringExtra("type");   //标的类型
        index = intent.getStringExtra("index");
        // initViews must run before setCurrentItem, since the ViewPager has no adapter until then
        // and would ignore the call.
        initViews();

        if (index.equals("1")) {
            viewPager.setCurrentItem(0);
        } else if (index.equals("2")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(2);
        }
    }

    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;

    /*
     * 设置组件
     */
    public void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title_name);

        //右侧按钮（隐藏）
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        //返回按钮
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        tabLayout = (TabLayout) findViewById(R.id.finance_content_tab);

        viewPager = (ViewPager) findViewById(R.id.finance_content_vp);

        // One Bundle carries id and type to all three fragments; FinanceDetailFragment reads both
        // in its onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        detailFragment = new FinanceDetailFragment();
        detailFragment.setArguments(bundle);
        dataFragment = new RelatedDocsFragment();
        dataFragment.setArguments(bundle);
        recordFragment = new InvestmentRecordFragment();
        recordFragment.setArguments(bundle);

        fragments = new ArrayList<>();
        fragments.add(detailFragment);
        fragments.add(dataFragment);
        fragments.add(recordFragment);

        titles = new ArrayList<>();
        titles.add("项目详情");
        titles.add("相关资料");
        titles.add("投资记录");

        //tab的模式，fixed：指针指示风格，scrollable：滚动风格
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //添加tab标签
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        // The adapter gets the same lists, so its page count is titles.size(), which is 3 here.
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Links tab selection and paging in both directions, with tab labels taken from the
        // adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must pick the same name as onPause, so each onPageStart is closed by a matching
        // onPageEnd. type must be non-null.
        if (type.equals("rookie")) {
            MobclickAgent.onPageStart("新手标-项目详情");
        } else if (type.equals("vip_storage")) {
            MobclickAgent.onPageStart("VIP-项目详情");
        } else if (type.equals("4")) {
            MobclickAgent.onPageStart("转让标-项目详情");
        } else {
            MobclickAgent.onPageStart("凤宝宝-项目详情");
        }

        MobclickAgent.onResume(this);

        // These listeners are set again on every resume. Each call replaces the previous listener
        // instance rather than adding another one.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    public void onPause() {

        super.onPause();

        if (type.equals("rookie")) {
            MobclickAgent.onPageEnd("新手标-项目详情");
        } else if (type.equals("vip_storage")) {
            MobclickAgent.onPageEnd("VIP-项目详情");
        } else if (type.equals("4")) {
            MobclickAgent.onPageEnd("转让标-项目详情");
        } else {
            MobclickAgent.onPageEnd("凤宝宝-项目详情");
        }

        MobclickAgent.onPause(this);
    }


    /**
     * Pager adapter over the fixed fragment and title lists built in initViews.
     */
    class ContentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private List<android.support.v4.app.Fragment> fragments;
        private List<String> titles;

        public ContentPagerAdapter(android.support.v4.app.FragmentManager fm, List<android.support.v4.app.Fragment> fragmentlist, List<String> titleslist) {
            super(fm);
            fragments = fragmentlist;
            titles = titleslist;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * After the activity is recreated, the FragmentManager can return a restored fragment
         * instead of the one made in initViews. Storing position 0's actual instance lets
         * onKeyDown reach the WebView that is really shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                detailFragment = (FinanceDetailFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range. With 3 titles, position 4 maps to title 1;
            // positions below getCount are unchanged.
            int index = position % titles.size();
            return titles.get(index);
        }
    }

    /**
     * Back on page 0 first tries the detail WebView's history and closes the activity only when
     * there is none. On the other pages it closes at once. Returning true stops the default back
     * handling in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("tag", "*********" + viewPager.getCurrentItem());
            if (viewPager.getCurrentItem() == 0) {
                if (!detailFragment.goBackInWebView()) {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
