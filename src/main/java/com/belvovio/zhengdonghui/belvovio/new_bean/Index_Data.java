/*
 * Groups three parts: a list of Poster, a list of Index_Invest and one Index_Debt. The getters
 * hand back the very objects that were set, not copies, so changing a returned list changes this
 * bean. Each part stays null until its setter runs, so callers must check before iterating.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class Index_Data implements Serializable {
    private static final long serialVersionUID = 1263921082545193842L;

    private List<Poster> poster;
    private List<Index_Invest> invest;
    private Index_Debt debt;

    public List<Poster> getPoster() {
        return poster;
    }

    public void setPoster(List<Poster> poster) {
        this.poster = poster;
    }

    public List<Index_Invest> getInvest() {
        return invest;
    }

    public void setInvest(List<Index_Invest> invest) {
        this.invest = invest;
    }

    public Index_Debt getDebt() {
        return debt;
    }

    public void setDebt(Index_Debt debt) {
        this.debt = debt;
    }

    @Override
    public String toString() {
        return "Index_Data{" +
                "poster=" + poster +
                ", invest=" + invest +
                ", debt=" + debt +
                '}';
    }
}
