/*
 * Wraps a list of ShareInfo objects read through getList(), which is null when nothing filled it.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
import java.io.Serializable;
import java.util.List;

public class NewShareBean implements Serializable {
    private List<ShareInfo> list;

    public List<ShareInfo> getList() {
        return list;
    }
}
