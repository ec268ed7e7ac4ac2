/*
 * Holds four text values (name, join_money, current_interest and all_money), each with a plain
 * getter and setter and no logic. All four start null, and the class is Serializable so a filled
 * instance can be written and restored.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewDebtResultBean implements Serializable {

    private String name;
    private String join_money;
    private String current_interest;
    private String all_money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoin_money() {
        return join_money;
    }

    public void setJoin_money(String join_money) {
        this.join_money = join_money;
    }

    public String getCurrent_interest() {
        return current_interest;
    }

    public void setCurrent_interest(String current_interest) {
        this.current_interest = current_interest;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }
}
