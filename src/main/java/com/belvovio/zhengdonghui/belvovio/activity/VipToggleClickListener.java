/*
 * On each delivered click, toggles the VIP screen's collapsible area, with activity.levelIndex as
 * the state: 1 means collapsed and 0 means expanded.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class VipToggleClickListener extends ThrottledClickListener
{
    final VipActivity activity;

    VipToggleClickListener(VipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        // From 1 the area is shown with the up arrow and levelIndex becomes 0. From 0 it is hidden
        // with the down arrow and becomes 1. Any other value leaves everything unchanged.
        if (activity.levelIndex == 1)
        {
            Log.i("hcyd", "open");
            activity.levelIndex = 0;
            activity.hideArea.setVisibility(View.VISIBLE);
            activity.hideArrow.setImageResource(R.mipmap.vip_btn_up);
            return;
        }
        if (activity.levelIndex == 0)
        {
            activity.levelIndex = 1;
            activity.hideArea.setVisibility(View.GONE);
            activity.hideArrow.setImageResource(R.mipmap.vip_btn_down);
            return;
        } else
        {
            return;
        }
    }
}
