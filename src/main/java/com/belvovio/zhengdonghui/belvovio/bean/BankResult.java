/*
 * Wraps a list of Bank entries. Nothing here assigns data, so getData can return null rather than
 * an empty list, and callers must check it before iterating.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class BankResult implements Serializable {
    private String code;
    private String msg;
    private List<Bank> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Bank> getData() {
        return data;
    }
}
