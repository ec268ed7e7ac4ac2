/*
 * Shows a short coming-soon toast on a throttled tap; it reads only the fragment's activity and
 * changes no fragment state.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

//敬请期待
class ComingSoonClickListener2 extends ThrottledClickListener {
    final  HomeFragment fragment;
    ComingSoonClickListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected void onThrottledClick(View v) {
        Toast.makeText(fragment.getActivity(), "敬请期待！", Toast.LENGTH_SHORT)
                .show();
    }
}
