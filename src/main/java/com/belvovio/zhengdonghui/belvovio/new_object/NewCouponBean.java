/*
 * Carries a list of ListBean entries, each a flat set of twelve String values with getters only,
 * so values arrive solely through reflection or deserialization and absent ones are null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewCouponBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * money, money_limit, money_max_limit, rate, duration and date_limit are text rather than
     * numbers, so any comparison or arithmetic on them needs parsing first, with null or
     * non-numeric text handled by the caller.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String type;
        private String money;
        private String money_limit;
        private String money_max_limit;
        private String rate;
        private String products;
        private String duration;
        private String date_limit;
        private String end_time;
        private String description;
        private String label;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_limit() {
            return money_limit;
        }

        public String getMoney_max_limit() {
            return money_max_limit;
        }

        public String getRate() {
            return rate;
        }

        public String getProducts() {
            return products;
        }

        public String getDuration() {
            return duration;
        }

        public String getDate_limit() {
            return date_limit;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }

        public String getLabel() {
            return label;
        }
    }
}
