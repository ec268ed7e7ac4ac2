/*
 * Holds the figures for one investment check: a name, amounts, coupon money, expected revenue and
 * an expectedinfo text. Each is a String that is set and read without conversion.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class StorageInvestCheck  implements Serializable {
    private static final long serialVersionUID = 550056142237l;

    private String name;//储种名称

    private String invest_money;//投资金额

    /**
     * account_money and invest_money are kept side by side but never compared here. Deciding
     * whether one covers the other is left to callers, which must parse both values and handle
     * null.
     */
    private String account_money;//账户可用金额

    private String coupon_money;//可用运费券

    private String allrevenue;//预期收益

    private String expectedinfo;//预期统计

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

    public String getExpectedinfo() {
        return expectedinfo;
    }

    public void setExpectedinfo(String expectedinfo) {
        this.expectedinfo = expectedinfo;
    }

    @Override
    public String toString() {
        // Only the first four fields are printed. allrevenue and expectedinfo are left out, so a
        // logged instance does not reveal them.
        return "StorageInvestCheck{" +
                "name='" + name + '\'' +
                ", invest_money='" + invest_money + '\'' +
                ", account_money='" + account_money + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                '}';
    }
}
