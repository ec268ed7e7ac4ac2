package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Holds a single code string. Nothing sets it, so it is null by default.
 */
public class SendSms implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
