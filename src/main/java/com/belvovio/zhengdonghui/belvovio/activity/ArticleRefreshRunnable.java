/*
 * Wraps loadArticles in a Runnable for code that schedules work as a Runnable.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ArticleRefreshRunnable implements Runnable {
    private final ArticleActivity activity;

    ArticleRefreshRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadArticles();
    }
}
