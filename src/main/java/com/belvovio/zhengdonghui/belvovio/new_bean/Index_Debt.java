/*
 * Holds only an id string, which is null if absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Index_Debt implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
