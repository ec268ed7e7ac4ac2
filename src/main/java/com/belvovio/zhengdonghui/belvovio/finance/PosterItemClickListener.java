/*
 * Handles a tap on a poster in the home-page list. Login state and the saved user are refreshed
 * from preferences on every tap, the poster is picked from fragment.posters by position, and its
 * trimmed target chooses fixed debt detail, active debt detail, GuannibaoActivity or a web view.
 * Invest and debt targets require login. When logged out, the poster id is kept in fragment.debtId
 * and login starts with request code 4 or 5, so the two cases stay distinguishable when the result
 * returns.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.ActiveDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GuannibaoActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_bean.Poster;

//海报点击
class PosterItemClickListener implements AdapterView.OnItemClickListener {
    final  HomeFragment fragment;
    PosterItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Unlike the other listeners, loggedIn is re-read here rather than trusted, and the fresh
        // value is stored back on the fragment.
        fragment.loggedIn = AppPrefs.isLoggedIn(fragment.getActivity());
        fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
        // position indexes posters directly, so the adapter must show exactly this list in the
        // same order; otherwise an IndexOutOfBoundsException or a wrong poster results.
        final Poster poster = fragment.posters.get(position);

        // trim() tolerates surrounding whitespace in the target. An unknown target matches no case
        // and the tap does nothing, while a null target throws.
        switch (poster.getTarget().trim()) {
            case "invest":
                if (fragment.loggedIn) {
                    Intent intent = new Intent();
                    intent.putExtra("user", fragment.user);
                    intent.putExtra("id", poster.getId());
                    intent.setClass(fragment.getActivity(), FixedDebtDetailActivity.class);
                    fragment.startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    // debtId carries the poster id across the login screen, because the intent
                    // sent to LoginActivity holds no id.
                    fragment.debtId = poster.getId();
                    intent.putExtra("from", "NewHomeFragment");
                    intent.setClass(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivityForResult(intent, 4);
                }
                break;
            case "debt":
                if (fragment.loggedIn) {
                    Intent intent = new Intent();
                    intent.putExtra("user", fragment.user);
                    intent.putExtra("id", poster.getId());
                    intent.setClass(fragment.getActivity(), ActiveDebtDetailActivity.class);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    fragment.debtId = poster.getId();
                    intent.putExtra("from", "NewHomeFragment");
                    intent.setClass(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivityForResult(intent, 5);
                }
                break;
            // Storage and web targets open without any login check.
            case "storage": {
                Intent intent = new Intent();
                intent.putExtra("id", poster.getId());
                intent.setClass(fragment.getActivity(), GuannibaoActivity.class);
                fragment.startActivity(intent);
            }
            break;
            case "web": {
                // A url equal to the no-op javascript:; is skipped, so no web view opens for that
                // poster.
                if (!poster.getUrl().equals("javascript:;")) {
                    Intent intent = new Intent();
                    intent.putExtra("title", poster.getTitle());
                    intent.putExtra("url", poster.getUrl());
                    intent.setClass(fragment.getActivity(), WebViewActivity.class);
                    fragment.startActivity(intent);
                }
            }
            break;
        }
    }
}
