/*
 * Gson fills this reply wrapping an ActiveDebtDetail from the keys code, msg and data, since it
 * has no setters; any absent key leaves its field null.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class ActiveDebtDetailResult implements Serializable {
    private String code;
    private String msg;
    private ActiveDebtDetail data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ActiveDebtDetail getData() {
        return data;
    }
}
