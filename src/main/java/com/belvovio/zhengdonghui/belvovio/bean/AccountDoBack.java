/*
 * Serializable holder for a single join_money value kept as a String, with a getter, a setter and
 * a toString that prints it in single quotes.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class AccountDoBack implements Serializable {
    private static final long serialVersionUID = 8882110002238L;

    private String join_money;

    public String getJoin_money() {
        return join_money;
    }

    public void setJoin_money(String join_money) {
        this.join_money = join_money;
    }

    @Override
    public String toString() {
        return "AccountDoBack{" +
                "join_money='" + join_money + '\'' +
                '}';
    }
}
