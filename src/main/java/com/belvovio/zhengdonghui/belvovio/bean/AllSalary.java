/*
 * Serializable set of five amounts, each kept as a String exactly as set, with no parsing,
 * rounding or check that the parts add up to all_salary.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class AllSalary implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 896330008105655L;
    /*
    累计收益(元)
     */
    private String all_salary;

    /*
    降息券(元)
     */
    private String ljprofit;

    /*
    红包(元)
     */
    private String wage_interest;

    /**
     * 储蓄保障金(元)
     */
    private String storage_interest;

    /**
     *  债权保障金(元)
     */
    private String debt_interest;

    public String getAll_salary() {
        return all_salary;
    }

    public void setAll_salary(String all_salary) {
        this.all_salary = all_salary;
    }

    public String getLjprofit() {
        return ljprofit;
    }

    public void setLjprofit(String ljprofit) {
        this.ljprofit = ljprofit;
    }

    public String getWage_interest() {
        return wage_interest;
    }

    public void setWage_interest(String wage_interest) {
        this.wage_interest = wage_interest;
    }

    public String getStorage_interest() {
        return storage_interest;
    }

    public void setStorage_interest(String storage_interest) {
        this.storage_interest = storage_interest;
    }

    public String getDebt_interest() {
        return debt_interest;
    }

    public void setDebt_interest(String debt_interest) {
        this.debt_interest = debt_interest;
    }

    @Override
    public String toString() {
        // toString reports only all_salary; ljprofit, wage_interest, storage_interest and
        // debt_interest do not appear in its output, so log lines show just that one amount.
        return "AllSalary{" +
                "all_salary='" + all_salary + '\'' +
                '}';
    }
}
