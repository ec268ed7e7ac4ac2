/*
 * Getter-only holder whose data is an Invitation_Share_Date; each field stays null unless
 * deserialization set it.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class Invitation_Share_Result implements Serializable {
    private String code;
    private String msg;
    private Invitation_Share_Date data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Invitation_Share_Date getData() {
        return data;
    }
}
