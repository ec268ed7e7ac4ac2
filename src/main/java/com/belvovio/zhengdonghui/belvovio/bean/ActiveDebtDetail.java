/*
 * Carries one product's details for the activity bid screens as plain serializable fields:
 * identifiers, name, amounts, dates, rate, progress, and the user's own state such as balance,
 * pay-password status and identity check. Every field except is_done, paypwd_status and id_status
 * is a String, so callers parse amounts, rates and dates themselves and must handle null for any
 * field whose setter never ran. The three primitives default to false or 0 instead. The object
 * does no validation or computation, and each setter stores its argument exactly as given.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * 活动投标的product
 */
public class ActiveDebtDetail implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 78634763526245232L;

    /**
     * 产品ID
     */
    private String id;
    /**
     * 是否投资过 1：是  0：否
     */
    private String has_join;

    /**
     * 产品名称
     */
    private String debt_name;

    /**
     * 投资金额
     */
    private String debt_money;

    /**
     * 投标日期
     */
    private String start_time;

    /**
     * 回款日期
     */
    private String end_time;

    /**
     * 年/期收益
     */
    private String debt_interest_rate;

    /**
     * 投标类型
     */
    private String back_type;

    /**
     * 标的总金额
     */
    private String debt_info;

    /**
     * 投标起投
     */
    private String join_min;

    /**
     * 新用户产品界面的起投金额
     */
    private String join_need;

    /**
     * 投标活动的产品的进度
     */
    private String progress;

    /***
     * 新用户产品详情界面展示 改标的提交按钮的状态
     */
    private boolean is_done;

    /***
     * 新用户产品详情界面展示 自动充值金额
     */
    private String auto_fill_money;

    /**
     * 账户余额
     */
    private String account_money;

    /***
     * 工资标可输入的最大金额
     */
    private String salary;

    /***
     * 交易密码的状态
     * 1.未设置
     * 2.已设置
     * 3.过期
     * 4.已锁定
     */
    private int paypwd_status;

    /***
     * 身份证实名认证
     * 状态 1 表示已经验证，0为未验证
     */
    private int id_status;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDebt_uuid() {
        return debt_uuid;
    }

    public void setDebt_uuid(String debt_uuid) {
        this.debt_uuid = debt_uuid;
    }

    /**
     * debt_uuid is declared below its accessors, unlike the other fields, and toString leaves it
     * out, so log output never shows it.
     */
    private String debt_uuid;


    /**
     * Returns the flag as a String, so callers compare against "1" or "0" as text rather than
     * testing a boolean; it is null if never set.
     */
    public String getHas_join() {
        return has_join;
    }

    public void setHas_join(String has_join) {
        this.has_join = has_join;
    }

    public String getDebt_name() {
        return debt_name;
    }

    public void setDebt_name(String debt_name) {
        this.debt_name = debt_name;
    }

    public String getDebt_money() {
        return debt_money;
    }

    public void setDebt_money(String debt_money) {
        this.debt_money = debt_money;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDebt_interest_rate() {
        return debt_interest_rate;
    }

    public void setDebt_interest_rate(String debt_interest_rate) {
        this.debt_interest_rate = debt_interest_rate;
    }

    public String getBack_type() {
        return back_type;
    }

    public void setBack_type(String back_type) {
        this.back_type = back_type;
    }

    public String getDebt_info() {
        return debt_info;
    }

    public void setDebt_info(String debt_info) {
        this.debt_info = debt_info;
    }

    public String getJoin_min() {
        return join_min;
    }

    public void setJoin_min(String join_min) {
        this.join_min = join_min;
    }

    public String getJoin_need() {
        return join_need;
    }

    public void setJoin_need(String join_need) {
        this.join_need = join_need;
    }

    /**
     * Returned untouched as a String; no range or format is enforced here.
     */
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }


    /**
     * The accessor is named is_done() to match the field, not getIs_done() or isIs_done(), so
     * callers read the flag through this exact name.
     */
    public boolean is_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public String getAuto_fill_money() {
        return auto_fill_money;
    }

    public void setAuto_fill_money(String auto_fill_money) {
        this.auto_fill_money = auto_fill_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    /**
     * This class only stores the cap; comparing an entered amount against it is left to the
     * caller.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Returns the raw int; 0 means the value was never set, which lies outside the documented 1 to
     * 4 range.
     */
    public int getPaypwd_status() {
        return paypwd_status;
    }

    public void setPaypwd_status(int paypwd_status) {
        this.paypwd_status = paypwd_status;
    }

    /**
     * 0 is both the documented unverified value and the default when never set, so the two cases
     * cannot be told apart here.
     */
    public int getId_status() {
        return id_status;
    }

    public void setId_status(int id_status) {
        this.id_status = id_status;
    }

    @Override
    public String toString() {
        // Lists every field except debt_uuid; ints and the boolean are printed bare, strings in
        // single quotes, and a null string appears as 'null'.
        return "ActiveDebtDetail{" +
                "id='" + id + '\'' +
                ", has_join='" + has_join + '\'' +
                ", debt_name='" + debt_name + '\'' +
                ", debt_money='" + debt_money + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", debt_interest_rate='" + debt_interest_rate + '\'' +
                ", back_type='" + back_type + '\'' +
                ", debt_info='" + debt_info + '\'' +
                ", join_min='" + join_min + '\'' +
                ", join_need='" + join_need + '\'' +
                ", progress='" + progress + '\'' +
                ", is_done=" + is_done +
                ", auto_fill_money='" + auto_fill_money + '\'' +
                ", account_money='" + account_money + '\'' +
                ", salary='" + salary + '\'' +
                ", paypwd_status=" + paypwd_status +
                ", id_status=" + id_status +
                '}';
    }
}
