/*
 * Gson fills this reply carrying an ActiveInvestCheckoutData from the keys code, msg and data;
 * data is null when the reply omits it, so callers must null-check.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class ActiveInvestCheckoutResult implements Serializable {
    private String code;
    private String msg;
    private ActiveInvestCheckoutData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ActiveInvestCheckoutData getData() {
        return data;
    }
}
