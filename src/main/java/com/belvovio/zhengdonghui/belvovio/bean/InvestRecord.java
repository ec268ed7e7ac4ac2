/*
 * Holds one invest row with name, add_time, money and status, all as strings. Money and status
 * must be parsed or compared as text by callers.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class InvestRecord implements Serializable {
    private String name;
    private String add_time;
    private String money;
    private String status;

    public String getName() {
        return name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
