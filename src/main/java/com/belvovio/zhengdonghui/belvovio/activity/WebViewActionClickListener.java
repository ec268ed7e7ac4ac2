/*
 * Click listener built on ThrottledClickListener that opens the share UI of the WebViewActivity's
 * socialService on each delivered click, passing false as the second argument.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class WebViewActionClickListener extends ThrottledClickListener
{
    final WebViewActivity activity;

    WebViewActionClickListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view)
    {
        activity.socialService.openShare(activity, false);
    }
}
