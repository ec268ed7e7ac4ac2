/*
 * Getter-only holder whose data is an Oauth_Token; missing keys leave fields null.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class Oauth implements Serializable {
    private String code;
    private String msg;
    private Oauth_Token data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Oauth_Token getData() {
        return data;
    }
}
