/*
 * Pairs an fp_level string with a list of ShareInfo entries, set and read through accessors with
 * no copying or checks.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友
 */
public class Invitation_Share_Date implements Serializable {
    private static final long serialVersionUID = 2700111263L;

    private String fp_level;
    /**
     * Serializing this bean with a non-null list needs each ShareInfo element to be serializable
     * as well, or the write fails with NotSerializableException.
     */
    private List<ShareInfo> list;

    public String getFp_level() {
        return fp_level;
    }

    public void setFp_level(String fp_level) {
        this.fp_level = fp_level;
    }

    public List<ShareInfo> getList() {
        return list;
    }

    public void setList(List<ShareInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Invitation_Share_Date{" +
                "fp_level='" + fp_level + '\'' +
                ", list=" + list +
                '}';
    }
}
