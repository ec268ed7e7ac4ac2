/*
 * Handles taps on the gold (experience) list. It checks the login state from AppPrefs on each tap.
 * A logged-in user opens ExperienceActivity with the gold id and saved user. Otherwise the id is
 * kept and LoginActivity is started for a result.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.ExperienceActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.VersionUtils;

class GoldItemClickListener implements AdapterView.OnItemClickListener {
    final NewFinanceFragment fragment;

    GoldItemClickListener(NewFinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.log("list view0 --position:" + position + "  --id:" + id);

        // The login state is read again on every tap and written back to the fragment, so other
        // listeners see the updated flag.
        fragment.isLoggedIn = AppPrefs.isLoggedIn(fragment.getActivity());

        if (fragment.isLoggedIn) {
            fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
            Intent intent = new Intent();
            intent.putExtra("id", fragment.goldList.get(position).getGold_id());
            intent.putExtra("user", fragment.user);
            intent.setClass(fragment.getActivity(), ExperienceActivity.class);
            //Android 5.0及以上使用转场动画启动
            if (VersionUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
                fragment.getActivity().startActivity(intent, options.toBundle());
            } else {
                fragment.startActivity(intent);
            }
        } else {
            // The intent to LoginActivity carries no id, so the gold id is kept in fragment.expId;
            // request code 24 tells this result apart from the debt list's 23.
            fragment.expId = fragment.goldList.get(position).getGold_id();
            Intent intent = new Intent();
            intent.putExtra("from", "NewFinanceFragment");
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 24);
        }
    }
}
