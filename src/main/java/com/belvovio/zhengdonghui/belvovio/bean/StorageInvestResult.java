/*
 * Has the same reply shape as the other result beans, with a StorageInvestData payload. Nothing in
 * the class assigns the fields, and they are read only through getters.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class StorageInvestResult implements Serializable {
    private String code;
    private String msg;
    private StorageInvestData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public StorageInvestData getData() {
        return data;
    }
}
