/*
 * Holds two text values, an invest_money amount and an interest figure, through plain accessors;
 * both start null and must be parsed before any arithmetic, and no serialVersionUID is declared.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class JoinBidCheck implements Serializable{

    private String invest_money;
    private String interest;

    public String getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }


}
