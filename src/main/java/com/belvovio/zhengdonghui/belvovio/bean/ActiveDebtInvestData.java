/*
 * Serializable wrapper around a list of ActiveDebtInvest records; the list is kept by reference
 * and stays null until setList runs.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动标投资后的投资列表
 */
public class ActiveDebtInvestData implements Serializable {
    private static final long serialVersionUID = 327367263726325L;

    private List<ActiveDebtInvest> list;

    public List<ActiveDebtInvest> getList() {
        return list;
    }

    public void setList(List<ActiveDebtInvest> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ActiveDebtInvestData{" +
                "list=" + list +
                '}';
    }
}
