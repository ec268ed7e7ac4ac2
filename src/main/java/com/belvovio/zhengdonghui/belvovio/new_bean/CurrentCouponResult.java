/*
 * Getter-only holder whose data is a CurrentCouponData; there are no setters, so each field is
 * null unless deserialization set it.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class CurrentCouponResult implements Serializable {
    private String code;
    private String msg;
    private CurrentCouponData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CurrentCouponData getData() {
        return data;
    }
}
