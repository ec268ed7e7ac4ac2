/*
 * Holds one bonus row of a BonusRecordData list. All four values are strings, including bonus and
 * add_time, so any arithmetic or date handling needs parsing by the caller.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class BonusRecord implements Serializable {
    private String borrow_name;
    private String add_time;
    private String bonus;
    private String username;

    public String getBorrow_name() {
        return borrow_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBonus() {
        return bonus;
    }

    public String getUsername() {
        return username;
    }
}
