/*
 * Holds a reply whose data is a single AllSalary object. No setter or constructor assigns the
 * fields, so each stays null unless set reflectively.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class AllSalaryResult implements Serializable {
    private String code;
    private String msg;
    private AllSalary data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AllSalary getData() {
        return data;
    }
}
