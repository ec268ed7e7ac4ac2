/*
 * Groups the figures for one checkout: an amount, extra interest, a reward and total revenue, all
 * as text, together with the list of FixedDebtDetailCoupon entries that goes with them. The class
 * only stores what its setters receive and computes nothing itself, so allrevenue is not kept in
 * step with money, interest or reward.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class FixedInvestCheckoutData implements Serializable {
    private static final long serialVersionUID = 5298127623533l;

    private List<FixedDebtDetailCoupon> list;//可用优惠券列表

    private String money;//投资金额

    private String interest;//加息收益

    private String reward;//随标赠送奖励

    private String allrevenue;//累计收益

    /**
     * Hands back the same list reference that was set, not a copy, and returns null before setList
     * is called.
     */
    public List<FixedDebtDetailCoupon> getList() {
        return list;
    }

    public void setList(List<FixedDebtDetailCoupon> list) {
        this.list = list;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getAllrevenue() {
        return allrevenue;
    }

    public void setAllrevenue(String allrevenue) {
        this.allrevenue = allrevenue;
    }

    /**
     * Prints all five fields, quoting the Strings and using the list's own toString for its
     * entries.
     */
    @Override
    public String toString() {
        return "FixedInvestCheckoutData{" +
                "list=" + list +
                ", money='" + money + '\'' +
                ", interest='" + interest + '\'' +
                ", reward='" + reward + '\'' +
                ", allrevenue='" + allrevenue + '\'' +
                '}';
    }
}
