/*
 * Holds one error string, null when absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class ErrorBean implements Serializable {
    private String error;

    public String getError() {
        return error;
    }
}
