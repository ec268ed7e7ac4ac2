/*
 * Serializable page of fan data: three counts kept as Strings and a list of Fans entries. The
 * counts are not derived from the list, so count need not equal list.size(), and callers must
 * parse them before doing arithmetic.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class FansData implements Serializable {
    private static final long serialVersionUID = 8201726327254L;


    /**
     * 今天新增的粉丝数
     */
    private String todaycount;

    /**
     * 昨天地新增的粉丝数
     */
    private String yesterdaycount;

    /*
    粉丝总数
     */
    private String count;

    /**
     * Held by reference and null until setList runs; toString expands each entry through
     * Fans.toString, which shows only three of its fields.
     */
    private List<Fans> list;

    public String getTodaycount() {
        return todaycount;
    }

    public void setTodaycount(String todaycount) {
        this.todaycount = todaycount;
    }

    public String getYesterdaycount() {
        return yesterdaycount;
    }

    public void setYesterdaycount(String yesterdaycount) {
        this.yesterdaycount = yesterdaycount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<Fans> getList() {
        return list;
    }

    public void setList(List<Fans> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FansData{" +
                "todaycount='" + todaycount + '\'' +
                ", yesterdaycount='" + yesterdaycount + '\'' +
                ", count='" + count + '\'' +
                ", list=" + list +
                '}';
    }
}
