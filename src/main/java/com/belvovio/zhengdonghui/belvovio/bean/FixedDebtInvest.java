/*
 * Carries the summary of one loan listing as String fields plus an int day count, each exposed
 * through an unchecked getter and setter. Nothing is derived or validated: amounts, rates and
 * progress stay as text for callers to parse, and lefttime reads as 0 rather than null when it is
 * never set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class FixedDebtInvest implements Serializable {
    /**
     * Keeping this value unchanged keeps previously serialized instances readable.
     */
    private static final long serialVersionUID = 378475678789236785l;


    /**
     * id and borrow_uuid are independent, and no method here keeps them consistent.
     */
    private String id;//标ID

    private String borrow_uuid;//标的称

    private String borrow_status;//标的状态

    private String borrow_interest_rate;//预期年化收益率

    private String borrow_duration;//锁定时长

    private String repayment_type;//还款方式

    private String borrow_min;//起投金额

    private String reward;//随标赠送奖励

    /**
     * As a primitive int, lefttime cannot express a missing value. A never-set time reads as 0,
     * exactly like a listing whose remaining time really is 0.
     */
    private int lefttime;//剩余有效期

    /**
     * progress and need are text, unlike lefttime, so callers must parse them and handle null
     * before doing any arithmetic.
     */
    private String progress;//剩余进度

    private String need;//剩余还能投资金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBorrow_uuid() {
        return borrow_uuid;
    }

    public void setBorrow_uuid(String borrow_uuid) {
        this.borrow_uuid = borrow_uuid;
    }

    public String getBorrow_status() {
        return borrow_status;
    }

    public void setBorrow_status(String borrow_status) {
        this.borrow_status = borrow_status;
    }

    public String getBorrow_interest_rate() {
        return borrow_interest_rate;
    }

    public void setBorrow_interest_rate(String borrow_interest_rate) {
        this.borrow_interest_rate = borrow_interest_rate;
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

    public String getBorrow_min() {
        return borrow_min;
    }

    public void setBorrow_min(String borrow_min) {
        this.borrow_min = borrow_min;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getLefttime() {
        return lefttime;
    }

    public void setLefttime(int lefttime) {
        this.lefttime = lefttime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    @Override
    public String toString() {
        // The string stops after reward, so lefttime, progress and need are left out. For example,
        // an instance whose need is "1000" still prints no need entry.
        return "FixedDebtInvest{" +
                "id='" + id + '\'' +
                ", borrow_uuid='" + borrow_uuid + '\'' +
                ", borrow_status='" + borrow_status + '\'' +
                ", borrow_interest_rate='" + borrow_interest_rate + '\'' +
                ", borrow_duration='" + borrow_duration + '\'' +
                ", repayment_type='" + repayment_type + '\'' +
                ", borrow_min='" + borrow_min + '\'' +
                ", reward='" + reward + '\'' +
                '}';
    }
}
