/*
 * Holds username, realname and idcard as strings plus a nested UserBankCard in bank. bank is a
 * separate object, so it can be null even when the strings are set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class PayInfoData implements Serializable {
    private String username;
    private String realname;
    private String idcard;
    private UserBankCard bank;

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public UserBankCard getBank() {
        return bank;
    }
}
