/*
 * Holds two String values, available_money and coupon_num, with plain accessors. toString prints
 * both in quotes, so an unset value appears as 'null'.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class StorageAccount implements Serializable{
    private static final long serialVersionUID = 9161219008818237l;
    /**
     * Both values are text, so comparing an amount needs a parse, and a null value must be handled
     * before that parse.
     */
    private String available_money;
    private String coupon_num;

    public String getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(String available_money) {
        this.available_money = available_money;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    @Override
    public String toString() {
        return "StorageAccount{" +
                "available_money='" + available_money + '\'' +
                ", coupon_num='" + coupon_num + '\'' +
                '}';
    }
}
