/*
 * Holds the list of BonusRecord rows. The list is null unless set from outside.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class BonusRecordData implements Serializable {
    private List<BonusRecord> list;

    public List<BonusRecord> getList() {
        return list;
    }
}
