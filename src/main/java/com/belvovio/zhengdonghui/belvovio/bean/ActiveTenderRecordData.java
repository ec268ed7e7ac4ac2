/*
 * Wraps the tender records under the JSON key list; the list is null when that key is absent.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class ActiveTenderRecordData implements Serializable {
    private List<ActiveTenderRecord> list;

    public List<ActiveTenderRecord> getList() {
        return list;
    }
}
