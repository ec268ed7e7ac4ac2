/*
 * Wraps loadMoreArticles in a Runnable so it can be handed to anything that runs Runnables.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ArticleLoadRunnable implements Runnable {
    private final ArticleActivity activity;

    ArticleLoadRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMoreArticles();
    }
}
