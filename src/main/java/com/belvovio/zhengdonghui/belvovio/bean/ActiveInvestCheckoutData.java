/*
 * Serializable holder for one join_money amount kept as a String, the same shape as AccountDoBack;
 * the value is neither parsed nor checked, and it is null until set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ActiveInvestCheckoutData implements Serializable {
    private static final long serialVersionUID = 32792770880067L;
    /*
     * 投资金额数值
     */
    private String join_money;

    public String getJoin_money() {
        return join_money;
    }

    public void setJoin_money(String join_money) {
        this.join_money = join_money;
    }

    @Override
    public String toString() {
        return "ActiveInvestCheckoutData{" +
                "join_money='" + join_money + '\'' +
                '}';
    }
}
