/*
 * Carries a FixedDebtDetail as data. Nothing in the class assigns the fields, so each getter
 * returns null unless they were set from outside.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class FixedDebtDetailResult implements Serializable {
    private String code;
    private String msg;
    private FixedDebtDetail data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FixedDebtDetail getData() {
        return data;
    }
}
