/*
 * Gathers the summary figures y_rate, t_invest_money, t_interest, wfsy and sum_debt_live_interest
 * together with a list of MyDebt entries. Every figure is a String held as given, so sums or
 * comparisons need the caller to parse them and handle null. The list getter returns the stored
 * list itself.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class MyDebtDetail_Data implements Serializable {
    /**
     * Keep this fixed while the field set stays compatible, so copies serialized earlier still
     * read back.
     */
    private static final long serialVersionUID = 354690917181373L;

    private String y_rate;
    private String t_invest_money;
    private String t_interest;
    private String wfsy;
    private String sum_debt_live_interest;

    /**
     * Null until setList is called; callers iterating it should check for null rather than assume
     * an empty list.
     */
    private List<MyDebt> list;

    public String getY_rate() {
        return y_rate;
    }

    public void setY_rate(String y_rate) {
        this.y_rate = y_rate;
    }

    public String getT_invest_money() {
        return t_invest_money;
    }

    public void setT_invest_money(String t_invest_money) {
        this.t_invest_money = t_invest_money;
    }

    public String getT_interest() {
        return t_interest;
    }

    public void setT_interest(String t_interest) {
        this.t_interest = t_interest;
    }

    public String getWfsy() {
        return wfsy;
    }

    public void setWfsy(String wfsy) {
        this.wfsy = wfsy;
    }

    public List<MyDebt> getList() {
        return list;
    }

    public void setList(List<MyDebt> list) {
        this.list = list;
    }

    public String getSum_debt_live_interest() {
        return sum_debt_live_interest;
    }

    public void setSum_debt_live_interest(String sum_debt_live_interest) {
        this.sum_debt_live_interest = sum_debt_live_interest;
    }

    @Override
    public String toString() {
        return "MyDebtDetail_Data{" +
                "y_rate='" + y_rate + '\'' +
                ", t_invest_money='" + t_invest_money + '\'' +
                ", t_interest='" + t_interest + '\'' +
                ", wfsy='" + wfsy + '\'' +
                ", list=" + list +
                '}';
    }
}
