/*
 * On a throttled tap, opens NewsVipActivity with a "vipStatus" extra. The value comes from the
 * loaded account bean's user level when the bean is present, otherwise from the VIP status stored
 * in preferences.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.vip_activity.NewsVipActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class VipClick extends ThrottledClickListener {

    final AccountFragment fragment;

    VipClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Before account data has loaded, the stored preference value stands in so the screen
        // still gets a status.
        if (fragment.accountBean == null) {
            Intent intent = new Intent(fragment.getActivity(), NewsVipActivity.class);
            intent.putExtra("vipStatus", AppPrefs.getVipStatus(fragment.getActivity()));
            fragment.startActivity(intent);
        } else {
            Intent intent2 = new Intent(fragment.getActivity(), NewsVipActivity.class);
            // Once loaded, the server's user_level takes priority over the stored value.
            intent2.putExtra("vipStatus", fragment.accountBean.getUser_level());
            fragment.startActivity(intent2);
        }
    }
}
