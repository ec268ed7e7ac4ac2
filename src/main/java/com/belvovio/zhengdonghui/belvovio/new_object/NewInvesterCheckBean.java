/*
 * Stores seven text values in a mutable serializable record, with a getter and a setter for each
 * and no logic between them. Fields never set read as null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewInvesterCheckBean implements Serializable{

    private String name;
    private String invest_money;
    private String account_money;
    private String coupon_money;
    private String allrevenue;
    /**
     * interest and expect_interest are separate fields. Neither is computed from invest_money,
     * coupon_money or the other, so each must be set on its own.
     */
    private String interest;
    private String expect_interest;

    public String getInterest() {
        return interest;
    }

    /**
     * The accessors for interest and expect_interest come before the rest and are interleaved, but
     * each still reads or writes only its own field.
     */
    public  String getExpect_interest() {
        return expect_interest;
    }

    public void setExpect_interest(String expect_interest) {
        this.expect_interest = expect_interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getAllrevenue() {
        return allrevenue;
    }

    public void setAllrevenue(String allrevenue) {
        this.allrevenue = allrevenue;
    }
}
