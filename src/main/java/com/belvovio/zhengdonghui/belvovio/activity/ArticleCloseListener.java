/*
 * Back button for the article screen; it only finishes the activity, with no cleanup of its own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ArticleCloseListener implements View.OnClickListener {
    private final ArticleActivity activity;

    ArticleCloseListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
