/*
 * Serializable set of thirteen values for one account: amounts, interest figures, a progress value
 * and two counts. Every field is a String stored and returned unchanged, so even invest_count and
 * recharge_count must be parsed by callers. Any field is null until its setter runs. Nothing here
 * relates the values to each other or derives one from another.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ExpMoneyDetail implements Serializable{

    /**
     * Fixed stream version for Java serialization; changing it breaks reading of previously
     * serialized instances.
     */
    private static final long serialVersionUID = 800000011125585L;


    /*
    体验金额度
     */
    private String exp_account;

    /*
    可用收益
     */
    private String available_interest;

    /*
    冻结金额
     */
    private String freeze_money;

    /*
    冻结收益
     */
    private String freeze_interest;

    /*
    投资收益
     */
    private String all_join_interest;

    /*
    兑现收益
     */
    private String have_interest;

    /*
    进度
     */
    private String progress;

    /**
     * 累计收益
     */
    private String all_interest;

    /**
     * 过期资金
     */
    private String expire_money;

    /**
     * 未到期资金
     */
    private String no_expire_money;

    /**
     * 今日投资
     */
    private String today_invest_money;

    /**
     * 投资次数
     */
    private String invest_count;

    /**
     * 充值次数
     */
    private String recharge_count;

    /**
     * Returned exactly as set, including null if never set.
     */
    public String getExp_account() {
        return exp_account;
    }

    public void setExp_account(String exp_account) {
        this.exp_account = exp_account;
    }

    public String getAvailable_interest() {
        return available_interest;
    }

    public void setAvailable_interest(String available_interest) {
        this.available_interest = available_interest;
    }

    public String getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
        this.freeze_money = freeze_money;
    }

    public String getFreeze_interest() {
        return freeze_interest;
    }

    public void setFreeze_interest(String freeze_interest) {
        this.freeze_interest = freeze_interest;
    }

    public String getAll_join_interest() {
        return all_join_interest;
    }

    public void setAll_join_interest(String all_join_interest) {
        this.all_join_interest = all_join_interest;
    }

    /**
     * have_interest and all_interest are separate Strings; neither is computed from the other or
     * from all_join_interest.
     */
    public String getHave_interest() {
        return have_interest;
    }

    public void setHave_interest(String have_interest) {
        this.have_interest = have_interest;
    }

    /**
     * The String is returned as set; its scale and format are not fixed by this class.
     */
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getAll_interest() {
        return all_interest;
    }

    public void setAll_interest(String all_interest) {
        this.all_interest = all_interest;
    }

    /**
     * expire_money and no_expire_money are independent fields; no total is derived from them here.
     */
    public String getExpire_money() {
        return expire_money;
    }

    public void setExpire_money(String expire_money) {
        this.expire_money = expire_money;
    }

    public String getNo_expire_money() {
        return no_expire_money;
    }

    public void setNo_expire_money(String no_expire_money) {
        this.no_expire_money = no_expire_money;
    }

    public String getToday_invest_money() {
        return today_invest_money;
    }

    public void setToday_invest_money(String today_invest_money) {
        this.today_invest_money = today_invest_money;
    }

    /**
     * Counts are Strings, not ints, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    public String getInvest_count() {
        return invest_count;
    }

    public void setInvest_count(String invest_count) {
        this.invest_count = invest_count;
    }

    public String getRecharge_count() {
        return recharge_count;
    }

    public void setRecharge_count(String recharge_count) {
        this.recharge_count = recharge_count;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each in single quotes, with null shown
        // as 'null'.
        return "ExpMoneyDetail{" +
                "exp_account='" + exp_account + '\'' +
                ", available_interest='" + available_interest + '\'' +
                ", freeze_money='" + freeze_money + '\'' +
                ", freeze_interest='" + freeze_interest + '\'' +
                ", all_join_interest='" + all_join_interest + '\'' +
                ", have_interest='" + have_interest + '\'' +
                ", progress='" + progress + '\'' +
                ", all_interest='" + all_interest + '\'' +
                ", expire_money='" + expire_money + '\'' +
                ", no_expire_money='" + no_expire_money + '\'' +
                ", today_invest_money='" + today_invest_money + '\'' +
                ", invest_count='" + invest_count + '\'' +
                ", recharge_count='" + recharge_count + '\'' +
                '}';
    }
}
