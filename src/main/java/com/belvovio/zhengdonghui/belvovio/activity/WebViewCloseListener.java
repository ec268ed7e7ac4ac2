/*
 * Click listener that closes the web page screen by finishing its WebViewActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class WebViewCloseListener
    implements android.view.View.OnClickListener
{
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
