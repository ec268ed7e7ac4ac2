/*
 * One coupon as text: every field, including the money amounts and the limits, is a String with
 * only a getter, so callers must parse any number themselves and handle null when a key is absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class CurrentCoupon implements Serializable {
    private String id;
    private String money;
    private String money_limit;
    private String product_limit;
    private String end_time;
    private String duration;
    private String date_limit;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_limit() {
        return money_limit;
    }

    public String getProduct_limit() {
        return product_limit;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getDate_limit() {
        return date_limit;
    }
}
