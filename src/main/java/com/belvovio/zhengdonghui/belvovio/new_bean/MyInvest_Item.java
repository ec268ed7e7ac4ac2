/*
 * One investment entry whose amounts, pay_time, sort_order and total are all strings, so ordering
 * or summing by them needs parsing first, and absent keys give null.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class MyInvest_Item implements Serializable {
    private String name;
    private String money;
    private String pay_time;
    private String reward_money;
    private String sort_order;
    private String total;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getTotal() {
        return total;
    }
}
