/*
 * Getter-only holder: nothing in the class assigns its fields, so only deserialization fills them,
 * and a missing key leaves result false and the other fields null.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg, result and data.
 */
public class AccountResult implements Serializable {
    private boolean result;
    private String code;
    private String msg;
    private Account data;

    public boolean isResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Account getData() {
        return data;
    }
}
