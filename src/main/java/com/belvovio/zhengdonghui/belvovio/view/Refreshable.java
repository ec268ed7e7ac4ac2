/*
 * Declares a single refresh call for anything whose contents can be reloaded.
 */
package com.belvovio.zhengdonghui.belvovio.view;

public interface Refreshable {
    /**刷新操作*/
    void refresh();
}
