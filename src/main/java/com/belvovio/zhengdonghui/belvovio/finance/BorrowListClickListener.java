/*
 * Handles taps on the fragment's borrow list, using the tapped position directly as an index into
 * fragment.borrowList, so that position must be in range. Logged-out users go to LoginActivity and
 * users with a gesture password go to GestureActivity, both with request code 22 after the item's
 * id is saved in fragment.borrowId. Other logged-in users open FixedDebtDetailActivity directly.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GestureActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Borrow;

class BorrowListClickListener implements AdapterView.OnItemClickListener {
    final NewFinanceFragment fragment;

    BorrowListClickListener(NewFinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DebugLog.log("list view3 --position:" + arg2 + "  --id:" + arg3);
        if (fragment.isLoggedIn) {
            // 判断是否已经设置手势密码
            if (fragment.app.hasGesturePassword()) {
                // The id goes on the fragment, not the intent, because GestureActivity is started
                // with no extras.
                fragment.borrowId = ((EnableInvest_Borrow) fragment.borrowList.get(arg2)).getId();
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        GestureActivity.class);
                fragment.startActivityForResult(intent, 22);
            } else {
                // The user is reloaded from stored preferences right before it is sent as the
                // "user" extra, alongside the item's "id".
                fragment.user = AppPrefs.getUser(fragment.getActivity());
                Intent intent = new Intent();
                intent.putExtra("id", ((EnableInvest_Borrow) fragment.borrowList.get(arg2)).getId());
                intent.putExtra("user", fragment.user);
                intent.setClass(fragment.getActivity(),
                        FixedDebtDetailActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            // The id is saved on the fragment just as in the gesture branch, and the "from" extra
            // names this fragment as the caller of the login screen.
            fragment.borrowId = ((EnableInvest_Borrow) fragment.borrowList.get(arg2)).getId();
            Intent intent = new Intent();
            intent.putExtra("from", "NewFinanceFragment");
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 22);
        }
    }
}
