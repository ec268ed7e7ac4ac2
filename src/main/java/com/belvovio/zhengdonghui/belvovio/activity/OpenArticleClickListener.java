/*
 * On a throttled click, starts ArticleActivity from NewMoreActivity with no extras, so the target
 * screen receives nothing from the caller.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenArticleClickListener extends ThrottledClickListener {
    final NewMoreActivity activity;

    OpenArticleClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent artileIntent = new Intent();
        artileIntent.setClass(activity, ArticleActivity.class);
        activity.startActivity(artileIntent);
    }
}
