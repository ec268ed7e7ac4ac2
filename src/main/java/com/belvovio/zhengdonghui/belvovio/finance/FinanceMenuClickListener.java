/*
 * Handles taps on the fragment's menu list, acting only on positions 0 and 1; any other position
 * does nothing. Position 1 always opens GuannibaoActivity with the id of fragment.rookieInvest.
 * Position 0 does the same only when fragment.expInvest is null. Otherwise it runs the login and
 * gesture checks, sending the user to LoginActivity or GestureActivity with request code 21, or to
 * ExperienceSignActivity when already logged in without a gesture password.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.ExperienceSignActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GestureActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GuannibaoActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class FinanceMenuClickListener implements AdapterView.OnItemClickListener{
    final NewFinanceFragment fragment;

    FinanceMenuClickListener(NewFinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DebugLog.log("list view1 --position:" + arg2 + "  --id:" + arg3);
        if (arg2 == 0) {
            // With no experience item, position 0 falls back to the rookie product, so
            // fragment.rookieInvest must be set whenever expInvest is null.
            if (fragment.expInvest != null) {
                if (fragment.isLoggedIn) {
                    // 判断是否已经设置手势密码
                    if (fragment.app.hasGesturePassword()) {
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(),
                                GestureActivity.class);
                        // No user or id extra is passed here, unlike the direct
                        // ExperienceSignActivity launch below.
                        fragment.startActivityForResult(intent, 21);
                    } else {
                        fragment.user = AppPrefs.getUser(fragment.getActivity());
                        Intent intent = new Intent();
                        intent.putExtra("user", fragment.user);
                        intent.setClass(fragment.getActivity(),
                                ExperienceSignActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("from", "NewFinanceFragment");
                    intent.setClass(fragment.getActivity(), LoginActivity.class);
                    // Request code 21 is shared with the gesture launch above and sets this menu
                    // apart from the borrow list, which uses 22.
                    fragment.startActivityForResult(intent, 21);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("id", fragment.rookieInvest.getId());
                intent.setClass(fragment.getActivity(), GuannibaoActivity.class);
                fragment.startActivity(intent);
            }
        }
        if (arg2 == 1) {
            Intent intent = new Intent();
            intent.putExtra("id", fragment.rookieInvest.getId());
            intent.setClass(fragment.getActivity(), GuannibaoActivity.class);
            fragment.startActivity(intent);
        }
    }
}
