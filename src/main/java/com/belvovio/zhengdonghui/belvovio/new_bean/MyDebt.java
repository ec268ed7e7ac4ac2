/*
 * One debt record with money, interest, status and back_time all kept as strings; callers parse
 * them as needed and handle null for absent keys.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class MyDebt implements Serializable {
    private String id;
    private String name;
    private String money;
    private String interest;
    private String status;
    private String back_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getInterest() {
        return interest;
    }

    public String getStatus() {
        return status;
    }

    public String getBack_time() {
        return back_time;
    }
}
