/*
 * Getter-only holder; the fields are assigned nowhere in the class, so a reply without result
 * reads as false and one without code or msg reads as null.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and result.
 */
public class CheckGesturePasswordResult implements Serializable {
    private boolean result;
    private String code;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
