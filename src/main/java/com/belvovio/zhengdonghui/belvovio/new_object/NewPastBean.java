/*
 * A list of ListBean entries, each an id, name, interest_rate, duration, all_money and end_time,
 * all as Strings with getters only.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

/**
 * One page of past (closed) products of a category, shown by NewFinanceClosedActivity.
 */
public class NewPastBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Values stay as text, so comparing rates or totaling all_money requires parsing in the
     * caller; any value absent from the filled data is null rather than empty.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String interest_rate;
        private String duration;
        private String all_money;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public String getDuration() {
            return duration;
        }

        public String getAll_money() {
            return all_money;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
