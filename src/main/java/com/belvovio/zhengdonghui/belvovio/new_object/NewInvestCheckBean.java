/*
 * Holds two text values, back_type and join_money, in a serializable bean whose setters store the
 * given reference and whose getters return it, with null until set.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewInvestCheckBean implements Serializable {
    private String back_type;
    private String join_money;

    public String getBack_type() {
        return back_type;
    }

    public void setBack_type(String back_type) {
        this.back_type = back_type;
    }

    public String getJoin_money() {
        return join_money;
    }

    public void setJoin_money(String join_money) {
        this.join_money = join_money;
    }
}
