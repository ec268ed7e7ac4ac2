/*
 * Stores thirteen text values for one record in a mutable serializable bean, each reached through
 * its own getter and setter. The setters keep whatever reference they are given and the getters
 * hand it back unchanged, so values not yet set are null. Counts and money figures are all
 * strings, so comparisons or sums need parsing by the caller. A non-numeric value would only fail
 * at that point.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so an instance is built by calling setters one
 * by one, and a partially filled instance is allowed.
 */
public class NewGoldToosBean implements Serializable {

    private String id;
    /**
     * id and uid are separate fields with no link between them.
     */
    private String uid;
    private String gold_money;
    /**
     * gold_money and freeze_money, like gold_interest and freeze_interest, are set independently.
     * Nothing here sums them or keeps one within the other.
     */
    private String freeze_money;
    private String gold_interest;
    private String freeze_interest;
    /**
     * status is free text rather than an enum, so any string, including an empty one, is accepted.
     */
    private String status;
    private String today_invest_money;
    private String could_withdraw_interest;
    private String sum_gold_invest_money;
    private String sum_gold_interest;
    /**
     * coupon_count and could_withdraw_count are strings, so a value such as "2" must be parsed to
     * an int before use in arithmetic.
     */
    private String coupon_count;
    private String could_withdraw_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGold_money() {
        return gold_money;
    }

    public void setGold_money(String gold_money) {
        this.gold_money = gold_money;
    }

    public String getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
        this.freeze_money = freeze_money;
    }

    public String getGold_interest() {
        return gold_interest;
    }

    public void setGold_interest(String gold_interest) {
        this.gold_interest = gold_interest;
    }

    public String getFreeze_interest() {
        return freeze_interest;
    }

    public void setFreeze_interest(String freeze_interest) {
        this.freeze_interest = freeze_interest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToday_invest_money() {
        return today_invest_money;
    }

    public void setToday_invest_money(String today_invest_money) {
        this.today_invest_money = today_invest_money;
    }

    public String getCould_withdraw_interest() {
        return could_withdraw_interest;
    }

    public void setCould_withdraw_interest(String could_withdraw_interest) {
        this.could_withdraw_interest = could_withdraw_interest;
    }

    public String getSum_gold_invest_money() {
        return sum_gold_invest_money;
    }

    public void setSum_gold_invest_money(String sum_gold_invest_money) {
        this.sum_gold_invest_money = sum_gold_invest_money;
    }

    public String getSum_gold_interest() {
        return sum_gold_interest;
    }

    public void setSum_gold_interest(String sum_gold_interest) {
        this.sum_gold_interest = sum_gold_interest;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getCould_withdraw_count() {
        return could_withdraw_count;
    }

    public void setCould_withdraw_count(String could_withdraw_count) {
        this.could_withdraw_count = could_withdraw_count;
    }
}
