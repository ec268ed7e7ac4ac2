/*
 * Holds one row of an ExpInvestRecordResult list. Status, join_money and join_interest are all
 * strings, so comparing or summing them needs parsing by the caller.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ExpInvestRecord implements Serializable {
    private String add_time;
    private String status;
    private String join_money;
    private String join_interest;

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    public String getJoin_money() {
        return join_money;
    }

    public String getJoin_interest() {
        return join_interest;
    }
}
