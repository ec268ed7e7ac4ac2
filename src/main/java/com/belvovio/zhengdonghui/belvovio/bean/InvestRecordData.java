/*
 * Holds the list of InvestRecord rows. The list is null unless set from outside.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class InvestRecordData implements Serializable {
    private List<InvestRecord> list;

    public List<InvestRecord> getList() {
        return list;
    }
}
