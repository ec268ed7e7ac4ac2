/*
 * Opens RookieGuideActivity on a throttled tap, with no extras and no login check, so it uses
 * nothing from the fragment but its activity and startActivity.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.RookieGuideActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

//新手引导
class RookieGuideClickListener extends ThrottledClickListener {
    final  HomeFragment fragment;
    RookieGuideClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), RookieGuideActivity.class);
        fragment.startActivity(intent);
    }
}
