/*
 * Click listener that closes the VIP screen by finishing its VipActivity; the tap does nothing
 * else.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class VipCloseListener
    implements android.view.View.OnClickListener
{
    final VipActivity activity;

    VipCloseListener(VipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
