/*
 * Serializable set of four balance and bonus amounts, each a String kept exactly as set; no
 * parsing, rounding or relation between them is applied here, so for instance todaybonus is not
 * added into all_bouns.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class FinanceMoney implements Serializable {
    private static final long serialVersionUID = 72893782656254L;

    /**
     * 活期余额
     */
    private String current_balance;

    /**
     * 累计分红值
     */
    private String all_bouns;

    /**
     * 当天分红值
     */
    private String todaybonus;

    /**
     * 预期分红值
     */
    private String future_bonus;

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    /**
     * The accessor names keep the field's spelling all_bouns, so any code calling getAll_bouns or
     * setAll_bouns must match it exactly.
     */
    public String getAll_bouns() {
        return all_bouns;
    }

    public void setAll_bouns(String all_bouns) {
        this.all_bouns = all_bouns;
    }

    public String getTodaybonus() {
        return todaybonus;
    }

    public void setTodaybonus(String todaybonus) {
        this.todaybonus = todaybonus;
    }

    public String getFuture_bonus() {
        return future_bonus;
    }

    public void setFuture_bonus(String future_bonus) {
        this.future_bonus = future_bonus;
    }

    @Override
    public String toString() {
        // Prints all four fields in single quotes, with null shown as 'null'.
        return "FinanceMoney{" +
                "current_balance='" + current_balance + '\'' +
                ", all_bouns='" + all_bouns + '\'' +
                ", todaybonus='" + todaybonus + '\'' +
                ", future_bonus='" + future_bonus + '\'' +
                '}';
    }
}
