/*
 * Holds one tender row with username, add_time and invest_money, all as strings. invest_money
 * needs parsing before any arithmetic.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class FixedTenderRecord implements Serializable {
    private String username;
    private String add_time;
    private String invest_money;

    public String getUsername() {
        return username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getInvest_money() {
        return invest_money;
    }
}
