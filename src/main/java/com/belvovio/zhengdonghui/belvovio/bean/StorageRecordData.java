/*
 * Wraps the list of StorageRecord rows that StorageRecordResult carries as its data.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class StorageRecordData implements Serializable {
    private List<StorageRecord> list;

    public List<StorageRecord> getList() {
        return list;
    }
}
