/*
 * Holds the list of FixedTenderRecord rows. The list is null unless set from outside.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class FixedTenderRecordData implements Serializable {
    private List<FixedTenderRecord> list;

    public List<FixedTenderRecord> getList() {
        return list;
    }
}
