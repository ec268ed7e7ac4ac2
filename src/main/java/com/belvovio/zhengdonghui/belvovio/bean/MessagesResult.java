/*
 * Carries a MessagesData as data, holding both the unread count and the list. data can be null, so
 * it is checked first.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class MessagesResult implements Serializable {
    private String code;
    private String msg;
    private MessagesData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessagesData getData() {
        return data;
    }
}
