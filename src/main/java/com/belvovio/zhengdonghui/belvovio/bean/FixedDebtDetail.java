/*
 * Holds the detail of one loan listing as independent String fields plus a list of
 * FixedDebtDetailCoupon entries, each read and written through a plain getter and setter pair with
 * no validation, conversion or cross-field checks. Every value, including amounts, rates, day
 * counts and status flags, is kept as text, so any arithmetic or comparison must parse it first.
 * Unset fields stay null, and the parsing must handle that too. toString prints a fixed subset of
 * the fields for logging.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization also writes the coupon list. The List
 * implementation and its FixedDebtDetailCoupon elements must therefore be serializable, or writing
 * an instance throws NotSerializableException.
 */
public class FixedDebtDetail implements Serializable {
    /**
     * A fixed value lets previously serialized instances still be read after compatible changes
     * such as adding a field. Changing the value makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 847576435625332l;

    /**
     * need, lefttime and progress are Strings here, whereas FixedDebtInvest holds lefttime as an
     * int, so copying a value between the two classes needs a parse.
     */
    private String need;//剩余投资金额
    private String lefttime;//剩余天数
    private String progress;// 到达进度

    private String account_money;//个人账号金额 可投资
    private String salary;// 满标后被别人的收益

    private String borrow_name;// 标题
    private String borrow_money;// 散标金额
    private String borrow_min;// 起投金额
    private String borrow_duration;//锁定时长
    private String repayment_type;//还款方式

    private String borrow_interest_rate;// 预期年化收益率
    private String reward;// 奖励

    private String islock;
    private String password;//密码锁
    private String auto_fill_money;// 自动Y完金额
    private String coupon_num;// 可用优惠券

    private List<FixedDebtDetailCoupon> list;//可用优惠券的数据

    /**
     * The status flags are text. A check written as "1".equals(getPaypwd_status()) returns false
     * when the field was never set, while getPaypwd_status().equals("1") throws a
     * NullPointerException in that case.
     */
    private String paypwd_status;// 1 为已开通

    private String id_status;// 1 为已经验证

    /**
     * borrow_id and borrow_uuid are separate fields with no link in this class, and setting one
     * never updates the other.
     */
    private String borrow_id;

    private String borrow_status;//标的状态

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getBorrow_uuid() {
        return borrow_uuid;
    }

    public void setBorrow_uuid(String borrow_uuid) {
        this.borrow_uuid = borrow_uuid;
    }

    /**
     * This field is declared after its accessors, which Java allows because field declaration
     * order does not affect access from methods. Like the other fields it stays null until its
     * setter is called.
     */
    private String borrow_uuid;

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


    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public String getBorrow_money() {
        return borrow_money;
    }

    public void setBorrow_money(String borrow_money) {
        this.borrow_money = borrow_money;
    }

    public String getBorrow_min() {
        return borrow_min;
    }

    public void setBorrow_min(String borrow_min) {
        this.borrow_min = borrow_min;
    }

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public String getRepayment_type() {
        return repayment_type;
    }

    public void setRepayment_type(String repayment_type) {
        this.repayment_type = repayment_type;
    }

    public String getBorrow_interest_rate() {
        return borrow_interest_rate;
    }

    public void setBorrow_interest_rate(String borrow_interest_rate) {
        this.borrow_interest_rate = borrow_interest_rate;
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

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes a caller makes to the
     * returned list change this object. The result is null if setList was never called.
     */
    public List<FixedDebtDetailCoupon> getList() {
        return list;
    }

    public void setList(List<FixedDebtDetailCoupon> list) {
        this.list = list;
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

    public String getBorrow_id() {
        return borrow_id;
    }

    public void setBorrow_id(String borrow_id) {
        this.borrow_id = borrow_id;
    }

    public String getBorrow_status() {
        return borrow_status;
    }

    public void setBorrow_status(String borrow_status) {
        this.borrow_status = borrow_status;
    }

    @Override
    public String toString() {
        // Prints need through list only; paypwd_status, id_status, borrow_id, borrow_status and
        // borrow_uuid never appear. need, lefttime, progress, islock and auto_fill_money are
        // printed without quotes, so an unset value shows as need=null, whereas a quoted field
        // shows as account_money='null'.
        return "FixedDebtDetail{" +
                "need=" + need +
                ", lefttime=" + lefttime +
                ", progress=" + progress +
                ", account_money='" + account_money + '\'' +
                ", salary='" + salary + '\'' +
                ", borrow_name='" + borrow_name + '\'' +
                ", borrow_money='" + borrow_money + '\'' +
                ", borrow_min='" + borrow_min + '\'' +
                ", borrow_duration='" + borrow_duration + '\'' +
                ", repayment_type='" + repayment_type + '\'' +
                ", borrow_interest_rate='" + borrow_interest_rate + '\'' +
                ", reward='" + reward + '\'' +
                ", islock=" + islock +
                ", password='" + password + '\'' +
                ", auto_fill_money=" + auto_fill_money +
                ", coupon_num='" + coupon_num + '\'' +
                ", list=" + list +
                '}';
    }
}
