/*
 * Opens the article screen: a click starts ArticleActivity from the host NewMoresActivity with an
 * explicit Intent.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ArticleActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenArticleListener extends ThrottledClickListener {

    final NewMoresActivity activity;

    OpenArticleListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        // No extras are added, so the started screen receives no data from this page.
        Intent intent = new Intent();
        intent.setClass(activity, ArticleActivity.class);
        activity.startActivity(intent);
    }
}
