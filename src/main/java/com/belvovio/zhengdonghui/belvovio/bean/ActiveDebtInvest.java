/*
 * Serializable record of one investment in an activity bid, pairing the product id and uuid with
 * status, rate, dates, minimum amount and name, all as Strings. It is the element type of
 * ActiveDebtInvestData's list. Setters store values unchanged, so no status or amount is checked.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * 活动标投资进度详情
 */
public class ActiveDebtInvest implements Serializable {
    /**
     * Fixed stream version for Java serialization; altering it breaks deserialization of instances
     * written with the old value.
     */
    private static final long serialVersionUID = 895687438654765L;

    /*
     * 投资产品ID
     */
    private String id;

    /*
     * 产品UUID
     */
    private String debt_uuid;

    /**
     * 标的状态
     * 1、放款中（投标）
     * 2、满标
     * 3、回款中
     * 4、回款完毕
     * 5、过期
     */
    private String debt_status;

    /**
     * 投资年化收益
     */
    private String debt_interest_rate;

    /**
     * 起息日期
     */
    private String start_time;

    /**
     * 回款日期
     */
    private String end_time;

    /**
     * 起投金额
     */
    private String join_min;

    /**
     * 投资产品名称
     */
    private String debt_name;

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
     * debt_status is a String, so callers compare with "1" through "5" as text; any other value,
     * or null when never set, passes through unchanged.
     */
    public String getDebt_status() {
        return debt_status;
    }

    public void setDebt_status(String debt_status) {
        this.debt_status = debt_status;
    }

    public String getDebt_interest_rate() {
        return debt_interest_rate;
    }

    public void setDebt_interest_rate(String debt_interest_rate) {
        this.debt_interest_rate = debt_interest_rate;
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

    public String getJoin_min() {
        return join_min;
    }

    public void setJoin_min(String join_min) {
        this.join_min = join_min;
    }

    public String getDebt_name() {
        return debt_name;
    }

    public void setDebt_name(String debt_name) {
        this.debt_name = debt_name;
    }

    @Override
    public String toString() {
        // Omits debt_name; all other fields are printed in single quotes, with null shown as
        // 'null'.
        return "ActiveDebtInvest{" +
                "id='" + id + '\'' +
                ", debt_uuid='" + debt_uuid + '\'' +
                ", debt_status='" + debt_status + '\'' +
                ", debt_interest_rate='" + debt_interest_rate + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", join_min='" + join_min + '\'' +
                '}';
    }
}
