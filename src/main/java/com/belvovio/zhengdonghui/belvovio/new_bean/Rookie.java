/*
 * Describes one listed bid and shares most fields with Index_Invest, adding a duration and two
 * getter-only fields. Text fields hold amounts and rates unparsed while progress is an int, and
 * callers read everything through the getters.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Rookie implements Serializable {
    /**
     * Fixed so stored copies stay readable; change it only with an incompatible field change.
     */
    private static final long serialVersionUID = 2129319851913842L;

    private String id;                  //标id
    private String storage_name;        //标的名称
    private String storage_money;       //借款总额
    private String interest_rate;       //年化收益
    private String unit_price;          //投资金额
    private String surplus_money;       //剩余可投
    /**
     * Defaults to 0 when unset, which reads the same as a bid with no progress.
     */
    private int progress;               //投标百分比
    /**
     * Held as text, so the day count must be parsed before any date arithmetic.
     */
    private String duration;            //投资期限 (天)
    private String reward;              //加息
    private String st;                  //标的状态
    /**
     * storage_id and up_day have getters but no setters, so outside this class only field-level
     * filling such as deserialization gives them a value; otherwise they stay null.
     */
    private String storage_id;
    private String up_day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public String getUp_day() {
        return up_day;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getStorage_money() {
        return storage_money;
    }

    public void setStorage_money(String storage_money) {
        this.storage_money = storage_money;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    /**
     * Text fields are quoted and progress is printed bare, so a null id shows as id='null'.
     */
    @Override
    public String toString() {
        return "Rookie{" +
                "id='" + id + '\'' +
                ", storage_name='" + storage_name + '\'' +
                ", storage_money='" + storage_money + '\'' +
                ", interest_rate='" + interest_rate + '\'' +
                ", unit_price='" + unit_price + '\'' +
                ", surplus_money='" + surplus_money + '\'' +
                ", progress=" + progress +
                ", duration='" + duration + '\'' +
                ", reward='" + reward + '\'' +
                ", st='" + st + '\'' +
                '}';
    }
}
