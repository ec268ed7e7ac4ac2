/*
 * Holds one reply about a gold product: a code, a message and a boolean result at the top level,
 * and a nested DataBean with the product's figures. Callers fill it through the no-argument
 * constructor and setters, then read it back through the getters; nothing is computed or checked
 * here. Every figure in DataBean, including amounts, rates, counts, times and progress, is kept as
 * a String, so any arithmetic needs the caller to parse it first and to handle null or non-numeric
 * text.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized earlier then fail to read back.
 */
public class Experience_Gold implements Serializable {
    private String code;

    /**
     * Null until setData is called; a serialized Experience_Gold carries this object with it,
     * which is why DataBean must itself be Serializable.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A primitive, so it reads false when never set, and a missing value cannot be told apart from
     * an explicit false.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static, so it can be created and deserialized without an outer Experience_Gold instance; it
     * also has no serialVersionUID, so its field list fixes its serialized form too.
     */
    public static class DataBean implements Serializable {

        private String gold_id;
        private String gold_name;
        private String gold_uuid;
        private String gold_rate;
        private String gold_term;
        private String gold_money;
        private String surplus_money;
        private String begin_time;
        /**
         * Kept as text here, unlike the int progress in Index_Invest and Rookie, so a caller must
         * convert it before comparing it or drawing it.
         */
        private String progress;
        private String sum_invest_money;
        private String sum_interest;
        private String could_withdraw_interest;
        private String join_times;
        private String coupon_count;
        private String could_withdraw_count;

        public String getGold_id() {
            return gold_id;
        }

        public void setGold_id(String gold_id) {
            this.gold_id = gold_id;
        }

        public String getGold_name() {
            return gold_name;
        }

        public void setGold_name(String gold_name) {
            this.gold_name = gold_name;
        }

        public String getGold_uuid() {
            return gold_uuid;
        }

        public void setGold_uuid(String gold_uuid) {
            this.gold_uuid = gold_uuid;
        }

        public String getGold_rate() {
            return gold_rate;
        }

        public void setGold_rate(String gold_rate) {
            this.gold_rate = gold_rate;
        }

        public String getGold_term() {
            return gold_term;
        }

        public void setGold_term(String gold_term) {
            this.gold_term = gold_term;
        }

        public String getGold_money() {
            return gold_money;
        }

        public void setGold_money(String gold_money) {
            this.gold_money = gold_money;
        }

        public String getSurplus_money() {
            return surplus_money;
        }

        public void setSurplus_money(String surplus_money) {
            this.surplus_money = surplus_money;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getSum_invest_money() {
            return sum_invest_money;
        }

        public void setSum_invest_money(String sum_invest_money) {
            this.sum_invest_money = sum_invest_money;
        }

        public String getSum_interest() {
            return sum_interest;
        }

        public void setSum_interest(String sum_interest) {
            this.sum_interest = sum_interest;
        }

        public String getCould_withdraw_interest() {
            return could_withdraw_interest;
        }

        public void setCould_withdraw_interest(String could_withdraw_interest) {
            this.could_withdraw_interest = could_withdraw_interest;
        }

        public String getJoin_times() {
            return join_times;
        }

        public void setJoin_times(String join_times) {
            this.join_times = join_times;
        }

        public String getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(String coupon_count) {
            this.coupon_count = coupon_count;
        }

        public String getCould_withdraw_count() {
            return could_withdraw_count;
        }

        public void setCould_withdraw_count(String could_withdraw_count) {
            this.could_withdraw_count = could_withdraw_count;
        }
    }
}
