/*
 * Carries eighteen text values for one item as a mutable serializable bean, with one getter and
 * one setter per field and no other behaviour. The accessors appear in a different order from the
 * fields, but each pair touches only its own field. Numbers, flags and times all stay strings. A
 * caller must parse them and handle null for any field whose setter was never called.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Equality is inherited identity, so two instances built from the same values are unequal, and a
 * set would keep both.
 */
public class NewInvestBean implements Serializable{
    private String id;
    private String repayment_type;
    private String name;
    private String interest_rate;
    private String account_money;
    /**
     * progress is text, so a value like "45.5" must be parsed before it can be compared with a
     * number.
     */
    private String progress;
    private String term_unit;
    private String borrow_status;
    private String password;
    /**
     * lefttime is stored as given; nothing here counts it down or refreshes it, so it keeps the
     * value last set.
     */
    private String lefttime;
    private String borrow_uuid;
    private String term;
    private String borrow_min;
    /**
     * all_money, surplus_money and borrow_min are independent strings, and no check keeps them
     * consistent. For example, surplus_money set to 500 is accepted even when all_money is 100.
     */
    private String all_money;
    private String surplus_money;
    private String reward;
    /**
     * islock is a string rather than a boolean, so any text is accepted, and callers must compare
     * it against the values they expect.
     */
    private String islock;
    /**
     * auto_fill_money has no default and reads as null until setAuto_fill_money runs.
     */
    private String auto_fill_money;

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getBorrow_status() {
        return borrow_status;
    }

    public void setBorrow_status(String borrow_status) {
        this.borrow_status = borrow_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getBorrow_min() {
        return borrow_min;
    }

    public void setBorrow_min(String borrow_min) {
        this.borrow_min = borrow_min;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTerm_unit() {
        return term_unit;
    }

    public void setTerm_unit(String term_unit) {
        this.term_unit = term_unit;
    }



    public String getRepayment_type() {
        return repayment_type;
    }

    public void setRepayment_type(String repayment_type) {
        this.repayment_type = repayment_type;
    }



    public String getBorrow_uuid() {
        return borrow_uuid;
    }

    public void setBorrow_uuid(String borrow_uuid) {
        this.borrow_uuid = borrow_uuid;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }


    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuto_fill_money() {
        return auto_fill_money;
    }

    public void setAuto_fill_money(String auto_fill_money) {
        this.auto_fill_money = auto_fill_money;
    }
}
