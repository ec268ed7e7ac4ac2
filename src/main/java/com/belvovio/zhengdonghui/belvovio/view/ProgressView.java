/*
 * Declares the calls a view offers to show and hide loading, show a short message and expose its
 * Context.
 */
package com.belvovio.zhengdonghui.belvovio.view;

import android.content.Context;

public interface ProgressView {
    /**
     * 显示正在加载
     */
    void showProgress();

    /**
     * 隐藏正在加载
     */
    void hideProgress();
    /**
     * 显示提示信息
     */
    void showToast(String msg);

    /**
     * 获取context
     */
    Context getContext();
}
