/*
 * Holds two lists, list of ListBean entries and trust of TrustBean entries, each read through a
 * plain getter; nothing here builds or checks them. Every field is private with no setter or
 * constructor, so values arrive only through reflection or Java deserialization, and a list that
 * was never filled comes back as null rather than empty.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class FinanceIndexBean implements Serializable {
    private List<ListBean> list;
    private List<TrustBean> trust;

    public List<ListBean> getList() {
        return list;
    }

    public List<TrustBean> getTrust() {
        return trust;
    }

    /**
     * Every value, including numeric-looking ones such as interest_rate, min_invest and
     * surplus_money, is kept as a String, so callers parse them and handle null or non-numeric
     * text themselves.
     */
    public static class ListBean implements Serializable {
        private String borrow_id;
        private String borrow_name;
        private String type;
        private String url;
        private String button_type;
        private String duration;
        private String duration_unit;
        private String interest_rate;
        private String min_invest;
        private String reward;
        private String reward_type;
        private String surplus_money;

        public String getBorrow_id() {
            return borrow_id;
        }

        public String getBorrow_name() {
            return borrow_name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getButton_type() {
            return button_type;
        }

        public String getDuration() {
            return duration;
        }

        public String getDuration_unit() {
            return duration_unit;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public String getMin_invest() {
            return min_invest;
        }

        public String getReward() {
            return reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getSurplus_money() {
            return surplus_money;
        }
    }

    /**
     * Each entry is just a title string and an img string.
     */
    public static class TrustBean implements Serializable {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
