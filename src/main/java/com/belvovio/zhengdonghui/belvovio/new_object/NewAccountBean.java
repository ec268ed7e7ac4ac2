/*
 * Carries a flat set of account values, all held as Strings, with a plain getter and setter per
 * field and no logic between them. Every field starts null except stepup, which starts as "0", so
 * a partly filled bean still returns "0" there while the others return null. It implements
 * Serializable, so a filled instance can be written and restored as one object.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the exact field list, and
 * changing the fields makes previously written instances unreadable.
 */
public class NewAccountBean implements Serializable {

    /**
     * Declared first, but its accessors come later in the class; the order has no effect on
     * behaviour. They are named getIs_valid_vip and setIs_valid_vip, so the JavaBean property name
     * is is_valid_vip.
     */
    private String is_valid_vip;
    /**
     * Preset to "0" so that callers reading stepup before any setter runs get a parseable number
     * instead of null. setStepup(null) still overwrites it with null, since the setter does no
     * check.
     */
    private String stepup = "0";
    private String id;
    private String username;
    private String realname;
    private String cellphone;
    private String user_type;
    private String user_level;
    private String time_limit;
    /**
     * The money fields below are text, so adding account_money "100.50" and freeze_money "20"
     * requires parsing each to reach 120.50. Any field still null at that point makes the parsing
     * throw.
     */
    private String freeze_money;
    private String collect_money;
    private String debt_money;
    private String back_money;
    private String fp_level;
    private String account_money;
    private String reward_money;
    private String investable_money;
    private String avaliable_money;
    private String all_interest;
    private String total_money;
    private String fp_money;
    private String all_salary;
    private String exp_money;
    /**
     * The status fields are text, not booleans, so checks must compare strings. Calling equals on
     * the literal rather than on the getter's result avoids a NullPointerException while the field
     * is unset.
     */
    private String paypwd_status;
    private String id_status;
    private String storage;
    private String borrow;
    private String debt;
    private String wfsy;
    private String gold;
    private String integral;
    private String company_status;
    private String company_alert;
    private String transfer;

    /**
     * Accessors return the stored String directly; since String is immutable, handing it out
     * cannot let callers change this bean except through the setters.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
        this.freeze_money = freeze_money;
    }

    public String getCollect_money() {
        return collect_money;
    }

    public void setCollect_money(String collect_money) {
        this.collect_money = collect_money;
    }

    public String getDebt_money() {
        return debt_money;
    }

    public void setDebt_money(String debt_money) {
        this.debt_money = debt_money;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public String getFp_level() {
        return fp_level;
    }

    public void setFp_level(String fp_level) {
        this.fp_level = fp_level;
    }

    /**
     * This returns "0" on a fresh bean, whereas every other getter in this class returns null
     * until its field is set.
     */
    public String getStepup() {
        return stepup;
    }

    public void setStepup(String stepup) {
        this.stepup = stepup;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getInvestable_money() {
        return investable_money;
    }

    public void setInvestable_money(String investable_money) {
        this.investable_money = investable_money;
    }

    public String getAvaliable_money() {
        return avaliable_money;
    }

    public void setAvaliable_money(String avaliable_money) {
        this.avaliable_money = avaliable_money;
    }

    public String getIs_valid_vip() {
        return is_valid_vip;
    }

    public void setIs_valid_vip(String is_valid_vip) {
        this.is_valid_vip = is_valid_vip;
    }

    public String getAll_interest() {
        return all_interest;
    }

    public void setAll_interest(String all_interest) {
        this.all_interest = all_interest;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getFp_money() {
        return fp_money;
    }

    public void setFp_money(String fp_money) {
        this.fp_money = fp_money;
    }

    public String getAll_salary() {
        return all_salary;
    }

    public void setAll_salary(String all_salary) {
        this.all_salary = all_salary;
    }

    public String getExp_money() {
        return exp_money;
    }

    public void setExp_money(String exp_money) {
        this.exp_money = exp_money;
    }

    public String getPaypwd_status() {
        return paypwd_status;
    }

    public void setPaypwd_status(String paypwd_status) {
        this.paypwd_status = paypwd_status;
    }

    public String getId_status() {
        return id_status;
    }

    public void setId_status(String id_status) {
        this.id_status = id_status;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getBorrow() {
        return borrow;
    }

    public void setBorrow(String borrow) {
        this.borrow = borrow;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public String getWfsy() {
        return wfsy;
    }

    public void setWfsy(String wfsy) {
        this.wfsy = wfsy;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCompany_status() {
        return company_status;
    }

    public void setCompany_status(String company_status) {
        this.company_status = company_status;
    }

    public String getCompany_alert() {
        return company_alert;
    }

    public void setCompany_alert(String company_alert) {
        this.company_alert = company_alert;
    }

    public String getTransfer() {
        return transfer;
    }

    /**
     * Setting transfer, like every setter here, replaces the value outright with no validation, so
     * the last call wins.
     */
    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }
}
