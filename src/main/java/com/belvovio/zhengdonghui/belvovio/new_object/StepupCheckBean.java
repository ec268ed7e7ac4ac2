/*
 * Holds one record of twenty-eight fields as a plain serializable bean: twenty-six are Strings and
 * two, repayment_time and back_time, are typed Object. Each field has one getter and one setter
 * that return or overwrite it directly, with no parsing, validation or link between fields, so
 * callers own every conversion and any consistency between related values.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one shifts whenever a field is added, removed
 * or retyped, and older serialized copies then fail to read back.
 */
public class StepupCheckBean implements Serializable {

    private String id;
    private String status;
    private String stepup_id;
    private String invest_uid;
    /**
     * Money fields such as this one are kept as text; sums or comparisons need a parse at the
     * caller, and a null or empty value will not parse as a number.
     */
    private String invest_money;
    private String invest_capital;
    private String invest_backmoney;
    private String invest_coupon;
    /**
     * expect_interest, coupon_interest, receive_interest and interest are four separate fields;
     * setting one never updates the others, so any total must be built by the caller.
     */
    private String expect_interest;
    private String coupon_interest;
    private String receive_capital;
    private String receive_interest;
    private String back_order;
    private String back_fee;
    /**
     * add_time and deadline are strings with no format enforced here; comparing them as text only
     * matches time order if both share one fixed-width layout.
     */
    private String add_time;
    private String add_ip;
    private String deadline;
    /**
     * repayment_time and back_time are typed Object, so they accept a value of any type, including
     * null; callers must check the runtime type before casting.
     */
    private Object repayment_time;
    private Object back_time;
    private String source;
    private String mark;
    private String lock_month;
    private String back_days;
    /**
     * sort_order is a String, so sorting by it as text puts "10" before "9"; parse it first when
     * numeric order is wanted.
     */
    private String sort_order;
    private String current_id;
    private String stepup_name;
    private String next_repay;
    private String interest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStepup_id() {
        return stepup_id;
    }

    public void setStepup_id(String stepup_id) {
        this.stepup_id = stepup_id;
    }

    public String getInvest_uid() {
        return invest_uid;
    }

    public void setInvest_uid(String invest_uid) {
        this.invest_uid = invest_uid;
    }

    public String getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public String getInvest_capital() {
        return invest_capital;
    }

    public void setInvest_capital(String invest_capital) {
        this.invest_capital = invest_capital;
    }

    public String getInvest_backmoney() {
        return invest_backmoney;
    }

    public void setInvest_backmoney(String invest_backmoney) {
        this.invest_backmoney = invest_backmoney;
    }

    public String getInvest_coupon() {
        return invest_coupon;
    }

    public void setInvest_coupon(String invest_coupon) {
        this.invest_coupon = invest_coupon;
    }

    public String getExpect_interest() {
        return expect_interest;
    }

    public void setExpect_interest(String expect_interest) {
        this.expect_interest = expect_interest;
    }

    public String getCoupon_interest() {
        return coupon_interest;
    }

    public void setCoupon_interest(String coupon_interest) {
        this.coupon_interest = coupon_interest;
    }

    public String getReceive_capital() {
        return receive_capital;
    }

    public void setReceive_capital(String receive_capital) {
        this.receive_capital = receive_capital;
    }

    public String getReceive_interest() {
        return receive_interest;
    }

    public void setReceive_interest(String receive_interest) {
        this.receive_interest = receive_interest;
    }

    public String getBack_order() {
        return back_order;
    }

    public void setBack_order(String back_order) {
        this.back_order = back_order;
    }

    public String getBack_fee() {
        return back_fee;
    }

    public void setBack_fee(String back_fee) {
        this.back_fee = back_fee;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_ip() {
        return add_ip;
    }

    public void setAdd_ip(String add_ip) {
        this.add_ip = add_ip;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns the stored object unchanged; its runtime type is whatever the last setRepayment_time
     * call or deserialization put there.
     */
    public Object getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(Object repayment_time) {
        this.repayment_time = repayment_time;
    }

    public Object getBack_time() {
        return back_time;
    }

    /**
     * Stores any object without a type check; a value that is not Serializable makes serialization
     * of the whole bean fail with NotSerializableException.
     */
    public void setBack_time(Object back_time) {
        this.back_time = back_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getLock_month() {
        return lock_month;
    }

    public void setLock_month(String lock_month) {
        this.lock_month = lock_month;
    }

    public String getBack_days() {
        return back_days;
    }

    public void setBack_days(String back_days) {
        this.back_days = back_days;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getCurrent_id() {
        return current_id;
    }

    public void setCurrent_id(String current_id) {
        this.current_id = current_id;
    }

    public String getStepup_name() {
        return stepup_name;
    }

    /**
     * stepup_name and stepup_id are set separately; nothing here keeps a name in step with its id.
     */
    public void setStepup_name(String stepup_name) {
        this.stepup_name = stepup_name;
    }

    public String getNext_repay() {
        return next_repay;
    }

    public void setNext_repay(String next_repay) {
        this.next_repay = next_repay;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
