package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.support.design.widget.TabLayout;

/**
 * Tab选中监听事件
 */
class TabSelectedListener implements TabLayout.b {
    final FinanceFengContentActivity activity;

    TabSelectedListener(FinanceFengContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the title bar text and the pager position in step with the selected tab. The other two
     * callbacks do nothing.
     */
    @Override
    public void a(TabLayout.d tab) {
        activity.titleView.setText(tab.e().toString());
        activity.viewPager.setCurrentItem(tab.d());
    }

    @Override
    public void b(TabLayout.d tab) {

    }

    @Override
    public void c(TabLayout.d tab) {

    }
}
