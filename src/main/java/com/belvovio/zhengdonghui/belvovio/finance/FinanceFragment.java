/*
 * Hosts FinanceFragment3 at page 0 and TransferFragment at page 1 in a ViewPager paired with a
 * SegmentTabLayout. setupTabs builds the pager and its listeners. Tab taps and swipes both end in
 * onTabChanged, which reports page start and end to MobclickAgent and refreshes the page now
 * shown. The lifecycle callbacks report the current page the same way as the fragment is resumed,
 * paused, hidden or shown.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FinanceFragment extends Fragment {

    private View rootView;
    SegmentTabLayout tabLayout;
    /**
     * Titles line up with the pager order built in setupTabs: index 0 is FinanceFragment3 and
     * index 1 is TransferFragment.
     */
    private String[] tabTitles = {"精选理财", "转让专区"};
    ViewPager viewPager;
    /**
     * 页面适配器。
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * 存放每个Tab视图。
     */
    private List<Fragment> fragments;

    /**
     * 理财选项卡。
     */
    private FinanceFragment3 financeTab;
    /**
     * 转让选项卡。
     */
    private TransferFragment transferTab;

    /**
     * True from onCreateView until the next onTabChanged call. While it is true, a switch to index
     * 0 does not report the transfer page as ended.
     */
    private boolean initialized = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_allfinance, null);
        tabLayout = (SegmentTabLayout) rootView.findViewById(R.id.tablayout01);
        viewPager = (ViewPager) rootView.findViewById(R.id.finance_vp);

        setupTabs();
        initialized = true;
        return rootView;
    }

    /**
     * 设置子页视图。首先构造视图列表，然后将其放入适配器中，最后将适配器关联到ViewPager实例中。
     */
    public void setupTabs() {
        tabLayout.setTabData(tabTitles);
        financeTab = new FinanceFragment3();
        transferTab = new TransferFragment();
        // Pages that the child manager kept (restored state) are used again by the pager, so the
        // tab fields must point at them.
        for (Fragment kept : getChildFragmentManager().getFragments()) {
            if (kept instanceof FinanceFragment3) financeTab = (FinanceFragment3) kept;
            if (kept instanceof TransferFragment) transferTab = (TransferFragment) kept;
        }
        // The order of adds fixes the page index. Swapping them would change which page
        // onTabChanged refreshes for index 0.
        fragments = new ArrayList<>();
        fragments.add(financeTab);
        fragments.add(transferTab);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        bindListeners();
    }

    /**
     * Tab taps go to TabSelectFinanceListener until onResume swaps it out. Page changes go to
     * PageChangeListener, which also moves the tab highlight.
     */
    private void bindListeners() {

        tabLayout.setOnTabSelectListener(new TabSelectFinanceListener(this));

        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    /**
     * Takes the page index from either listener. Index 0 starts the finance page and refreshes
     * FinanceFragment3. Any other index ends the finance page, starts the transfer page and
     * reloads TransferFragment; a swipe from page 0 to page 1 arrives here as newIndex 1.
     */
    public void onTabChanged(int newIndex) {
        if (newIndex == 0) {
            if (!initialized) {
                MobclickAgent.onPageEnd("转让专区");
                MobclickAgent.onPause(getActivity());
                Log.i("tag1", "转让专区" + "End");
            }
            MobclickAgent.onPageStart("理财区");
            MobclickAgent.onResume(getActivity());
            Log.i("tag1", "理财区" + "Start");

            financeTab.refresh();
        } else {
            MobclickAgent.onPageEnd("理财区");
            MobclickAgent.onPause(getActivity());
            Log.i("tag1", "理财区" + "End");

            MobclickAgent.onPageStart("转让专区");
            MobclickAgent.onResume(getActivity());
            Log.i("tag1", "转让专区" + "Start");

            transferTab.reload();
        }
        // Cleared on every call, so only the first call after onCreateView skips the transfer page
        // end.
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tags", "理财 onResume()" + viewPager.getCurrentItem());
        // isVisible is false while the fragment is hidden, so a hidden fragment reports no page
        // start here; onHiddenChanged covers that case.
        if (isVisible()) {
            if (viewPager.getCurrentItem() == 0) {
                MobclickAgent.onPageStart("理财区");
                Log.i("tag1", "理财区" + "Start");
            } else {
                MobclickAgent.onPageStart("转让专区");
                Log.i("tag1", "转让专区" + "Start");
            }
            MobclickAgent.onResume(getActivity());
        }
        // From here on, a tab tap only moves the pager, so onTabChanged runs once per change,
        // through PageChangeListener.
        tabLayout.setOnTabSelectListener(new TabSelectTransferListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("tags", "理财 onHiddenChanged()" + hidden);
        if (hidden) {// 不在最前端界面显示
            if (viewPager.getCurrentItem() == 0) {
                MobclickAgent.onPageEnd("理财区");
                Log.i("tag1", "理财区" + "End");
            } else {
                MobclickAgent.onPageEnd("转让专区");
                Log.i("tag1", "转让专区" + "End");
            }
            MobclickAgent.onPause(getActivity());
        } else {
            if (viewPager.getCurrentItem() == 0) {
                MobclickAgent.onPageStart("理财区");
                Log.i("tag1", "理财区" + "Start");
                financeTab.refresh();
            } else {
                MobclickAgent.onPageStart("转让专区");
                Log.i("tag1", "转让专区" + "Start");
                transferTab.reload();
            }
            MobclickAgent.onResume(getActivity());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tags", "理财 onPause()");
        if (isVisible()) {
            if (viewPager.getCurrentItem() == 0) {
                MobclickAgent.onPageEnd("理财区");
                Log.i("tag1", "理财区" + "End");
            } else {
                MobclickAgent.onPageEnd("转让专区");
                Log.i("tag1", "转让专区" + "End");
            }
            MobclickAgent.onPause(getActivity());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 选项卡适配器类。
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        /**
         * Returns the prebuilt fragment at index i; the loop in setupTabs makes these the restored
         * instances when the child manager kept any.
         */
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the SegmentTabLayout through tabTitles, so each page gets an empty
            // pager title.
            return "";
        }
    }

}
