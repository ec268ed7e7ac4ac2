/*
 * Aggregates income totals by source as Strings, together with a list of IncomeRecord entries and
 * the fields p and storage_interest. No total is derived from the others. all_interest is stored
 * as given and is not recomputed from borrow_interest, debt_interest, exp_interest or
 * storage_interest, so changing one value through its setter leaves the rest untouched.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeRecordData implements Serializable {
    private static final long serialVersionUID = 267635426236723l;

    private String borrow_interest;//散标收益

    private String debt_interest;//债权收益

    private String exp_interest;//人气奖励

    private String all_interest;//累计收益

    /**
     * Null until setList is called, so callers that iterate over it must check for that first.
     */
    private List<IncomeRecord> list;

    private String p;

    /**
     * storage_interest has accessors like the other totals and follows the same rule of being
     * stored as plain text without conversion.
     */
    private String storage_interest;



    public String getBorrow_interest() {
        return borrow_interest;
    }

    public void setBorrow_interest(String borrow_interest) {
        this.borrow_interest = borrow_interest;
    }

    public String getDebt_interest() {
        return debt_interest;
    }

    public void setDebt_interest(String debt_interest) {
        this.debt_interest = debt_interest;
    }

    public String getExp_interest() {
        return exp_interest;
    }

    public void setExp_interest(String exp_interest) {
        this.exp_interest = exp_interest;
    }

    public String getAll_interest() {
        return all_interest;
    }

    public void setAll_interest(String all_interest) {
        this.all_interest = all_interest;
    }

    public List<IncomeRecord> getList() {
        return list;
    }

    public void setList(List<IncomeRecord> list) {
        this.list = list;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getStorage_interest() {
        return storage_interest;
    }

    public void setStorage_interest(String storage_interest) {
        this.storage_interest = storage_interest;
    }

    @Override
    public String toString() {
        // storage_interest is not printed, so log lines built from this string never show it, even
        // when it is set.
        return "IncomeRecordData{" +
                "borrow_interest='" + borrow_interest + '\'' +
                ", debt_interest='" + debt_interest + '\'' +
                ", exp_interest='" + exp_interest + '\'' +
                ", all_interest='" + all_interest + '\'' +
                ", list=" + list +
                ", p='" + p + '\'' +
                '}';
    }
}
