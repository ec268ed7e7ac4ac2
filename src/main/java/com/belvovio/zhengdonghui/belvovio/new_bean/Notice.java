/*
 * Holds a single title string, null if absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Notice implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
