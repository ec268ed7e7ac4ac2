/*
 * Holds one bank entry from a BankResult list as four strings. Nothing here assigns them, and
 * bank_auth_money is a string, so callers must parse it to use it as an amount.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class Bank implements Serializable {
    private String bank_id;
    private String bank_name;
    private String url;
    private String bank_auth_money;

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getUrl() {
        return url;
    }

    public String getBank_auth_money() {
        return bank_auth_money;
    }
}
