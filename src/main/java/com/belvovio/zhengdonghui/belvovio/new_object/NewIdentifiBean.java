/*
 * Holds a single id string, read-only and null until filled.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewIdentifiBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
