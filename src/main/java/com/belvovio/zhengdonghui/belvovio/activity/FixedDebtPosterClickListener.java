/*
 * Handles poster taps from the banner pager on the fixed-debt product detail screen. It only
 * reacts when the pager is running in cycle mode, and even then it changes no state and starts no
 * screen, so a tap has no visible effect.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.CycleViewPager;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

class FixedDebtPosterClickListener implements CycleViewPager.PosterClickListener {
    final FixedDebtProductDetailActivity activity;

    FixedDebtPosterClickListener(FixedDebtProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosterClick(NewBannerBean.PosterBean poster, int toShow, View view) {
        if (activity.bannerPager.isCycle()) {
            // The computed index is not used.
            int bannerIndex = toShow - 1;
        }
    }
}
