package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the list of FixedDebtInvest rows for one reply. The list is null unless set from outside.
 */
public class FixedDebtInvestWithPage implements Serializable {
    private List<FixedDebtInvest> list;

    public List<FixedDebtInvest> getList() {
        return list;
    }
}
