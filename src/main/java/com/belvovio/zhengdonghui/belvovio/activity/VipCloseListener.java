package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class VipCloseListener
    implements android.view.View.OnClickListener
{
    final VipActivity activity;

    VipCloseListener(VipActivity vipactivity)
    {
        activity = vipactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
