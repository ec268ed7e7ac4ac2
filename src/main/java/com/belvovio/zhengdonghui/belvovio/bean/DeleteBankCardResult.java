/*
 * Holds only code and msg with no data field. Callers can read just the status and message; both
 * default to null.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success) and msg.
 */
public class DeleteBankCardResult implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
