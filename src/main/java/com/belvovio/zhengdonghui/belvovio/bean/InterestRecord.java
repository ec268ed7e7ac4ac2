/*
 * Holds one income entry as three Strings: an amount, a time and a title, each set and read
 * without conversion. Any ordering by add_time must parse it first, because string order matches
 * time order only when every value shares one fixed-width format.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class InterestRecord implements Serializable {
    private static final long serialVersionUID = 18370279472008556l;


    private String affect_all;//累计收益

    private String add_time;// 时间

    private String item_name;//标题

    public String getAffect_all() {
        return affect_all;
    }

    public void setAffect_all(String affect_all) {
        this.affect_all = affect_all;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    @Override
    public String toString() {
        return "InterestRecord{" +
                "affect_all='" + affect_all + '\'' +
                ", add_time='" + add_time + '\'' +
                ", item_name='" + item_name + '\'' +
                '}';
    }
}
