/*
 * Routes taps on carousel posters to the matching screen. It uses the same five targets and the
 * same extras as the grid listener: id and the untrimmed target go under "id" and "type". Web
 * posters pass getTitle, url, isact, contents and isShare. A tap is honoured only while
 * cycleViewPager reports clicks enabled.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity.FinanceFixedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.CycleViewPager;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

/**
 * Banner item click dispatcher. Same target-type cascade as {@link AdverItemClickListener}
 * but reads the poster's target; the saved user is reloaded into {@code user} first.
 */
class BannerClickListener
        implements CycleViewPager.PosterClickListener {

    final HomeFragment2 owner;

    BannerClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPosterClick(NewBannerBean.PosterBean banner, int position, View imageView) {

        // When the pager reports clicks disabled, the whole tap is dropped, and owner.user keeps
        // its previous value.
        if (owner.cycleViewPager.isClickEnabled()) {

                    // Every accepted tap reloads owner.user from saved preferences before routing,
                    // whichever target the poster has.
                    owner.user = AppPrefs.getSavedUser(owner.getActivity());

                    // The target is trimmed only for matching; an unmatched target starts nothing.
                    // The target must be non-null.
                    switch (banner.getTarget().trim()) {

                        case "invest":

                            Intent t = new Intent();
                            t.putExtra("id", banner.getId());
                            t.putExtra("type", banner.getTarget());
                            t.setClass(owner.getActivity(),
                                    FinanceFixedActivity.class);
                            owner.startActivity(t);

                            break;

                        case "debt":

                            Intent v = new Intent();
                            v.putExtra("id", banner.getId());
                            v.putExtra("type", banner.getTarget());
                            v.setClass(owner.getActivity(),
                                    FinanceDebtActivity.class);
                            owner.startActivity(v);

                            break;

                        case "storage":

                            Intent s = new Intent();
                            s.putExtra("id", banner.getId());
                            s.putExtra("type", banner.getTarget());
                            s.setClass(owner.getActivity(),
                                    FinanceFengActivity.class);
                            owner.startActivity(s);

                            break;

                        case "web":

                            // "javascript:;" marks a poster with no page, so the tap is ignored.
                            // The URL must be non-null, since equals is called on it.
                            if (!banner.getUrl().equals("javascript:;")) {
                                Intent intent = new Intent();
                                intent.putExtra("title",
                                        banner.getTitle());
                                intent.putExtra("url", banner.getUrl());
                                intent.putExtra("isact",
                                        banner.getIs_act());
                                intent.putExtra("contents",
                                        banner.getContent());
                                intent.putExtra("isShare",
                                        banner.getIs_share());
                                intent.setClass(owner.getActivity(),
                                        WebViewActivity.class);
                                owner.startActivity(intent);
                            }

                            break;

                        // Step-up posters open MonthRoseActivity with the poster id and raw
                        // target.
                        case "stepup":

                            Intent m = new Intent();
                            m.putExtra("id", banner.getId());
                            m.putExtra("type", banner.getTarget());
                            m.setClass(owner.getActivity(),
                                    MonthRoseActivity.class);
                            owner.startActivity(m);
                            break;
                    }
                }
        }
}
