/*
 * Pairs a single live_interest String with a list of InterestRecord entries. The class does not
 * sum the entries, so live_interest is independent of the list, and either value may be null until
 * it is set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class InterestRecordList implements Serializable {
    private static final long serialVersionUID = 273098728556l;

    private String live_interest;

    private List<InterestRecord> list;

    public String getLive_interest() {
        return live_interest;
    }

    public void setLive_interest(String live_interest) {
        this.live_interest = live_interest;
    }

    public List<InterestRecord> getList() {
        return list;
    }

    public void setList(List<InterestRecord> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "InterestRecordList{" +
                "live_interest='" + live_interest + '\'' +
                ", list=" + list +
                '}';
    }
}
