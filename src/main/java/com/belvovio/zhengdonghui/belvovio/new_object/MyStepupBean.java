/*
 * Holds one page of records as plain data: MyStepupBean pairs an int p with a list of
 * StepupListBean entries. Each entry is a flat set of String properties, each with its own getter
 * and setter. Nothing here computes or validates anything; values go in through the setters and
 * come back unchanged through the getters, so every field stays null (or 0 for p) until something
 * sets it. Both classes implement Serializable, so a filled instance, list included, can be
 * written and read back as one object graph.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written under the earlier
 * shape then fail to deserialize with InvalidClassException.
 */
public class MyStepupBean implements Serializable{

    /**
     * This is a plain int, so it reads 0 until setP is called, and nothing in this class ties its
     * value to the size or content of list.
     */
    private int p;
    /**
     * This stays null until setList is called, and callers that iterate it must handle that case,
     * since no empty default is supplied. For the whole object to serialize, the List
     * implementation stored here must itself be serializable, as must each element.
     */
    private List<StepupListBean> list;

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or clearing the returned list changes
     * this bean's contents directly.
     */
    public List<StepupListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as given, so later changes the caller makes to that list show
     * through getList; passing null restores the unset state.
     */
    public void setList(List<StepupListBean> list) {
        this.list = list;
    }

    /**
     * The class is static, so entries carry no hidden reference to an enclosing MyStepupBean and
     * can be built and serialized on their own. It must stay Serializable because the outer list
     * holds these, and a single non-serializable element would make writing the outer bean throw
     * NotSerializableException.
     */
    public static class StepupListBean implements Serializable{

        /**
         * Every property is a String, including the ones that hold amounts, rates, counts and
         * times, so any arithmetic or comparison needs parsing first. A null or non-numeric value
         * makes such parsing throw; for example, Double.parseDouble(null) throws
         * NullPointerException.
         */
        private String id;
        /**
         * Field names use underscores and each accessor keeps them, so getStepup_id maps to the
         * JavaBean property stepup_id. Renaming a field or its accessor pair therefore changes the
         * property name seen by anything that reads this class reflectively.
         */
        private String stepup_id;
        private String stepup_uid;
        private String invest_uid;
        private String stepup_company_id;
        private String stepup_uuid;
        private String stepup_name;
        private String stepup_deputy;
        private String stepup_status;
        private String stepup_type;
        private String stepup_duration;
        /**
         * init_money and stepup_money are separate text values that this class never relates, so
         * any difference or ratio between them must be computed by the caller after parsing both.
         */
        private String init_money;
        private String stepup_money;
        /**
         * The min and max rate pair has no ordering check here, so a min that exceeds the max is
         * stored as given; the same holds for stepup_min and stepup_max below.
         */
        private String stepup_min_rate;
        private String stepup_max_rate;
        private String stepup_min;
        private String stepup_max;
        private String unit_price;
        private String lock_month;
        private String back_days;
        private String back_fee;
        private String stepup_times;
        private String has_borrow;
        /**
         * begin_time and end_time are kept as raw text with no enforced format, so comparing them
         * as strings only orders them correctly when both share one fixed-width format.
         */
        private String begin_time;
        private String end_time;
        private String reward;
        private String password;
        private String coupon_ban;
        private String limit_type;
        private String app_exclusive;
        private String add_time;
        private String category_label;
        private String labels;
        private String agreement_name;
        /**
         * status is distinct from stepup_status above; the two are set independently, and this
         * class keeps no rule linking them.
         */
        private String status;
        /**
         * The invest and receive amounts sit side by side, and no sum among them is kept
         * consistent here. For example, setting invest_money to "1000" leaves invest_capital and
         * invest_coupon untouched.
         */
        private String invest_money;
        private String invest_capital;
        private String invest_backmoney;
        private String invest_coupon;
        private String expect_interest;
        private String coupon_interest;
        private String receive_capital;
        private String receive_interest;
        private String back_order;
        private String deadline;
        private String repayment_time;
        private String back_time;
        private String source;
        private String mark;
        private String next_repay;
        private String invest_id;
        /**
         * sort_order is text, so sorting entries by it as a string puts "10" before "9"; parse it
         * to a number first if numeric order is wanted.
         */
        private String sort_order;
        private String username;
        private String can_back;
        private String gain_money;
        private String stepup_real_max_rate;
        /**
         * total sits on every entry rather than on the outer bean, so each element carries its own
         * copy of whatever value its setter received.
         */
        private String total;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStepup_id() {
            return stepup_id;
        }

        public void setStepup_id(String stepup_id) {
            this.stepup_id = stepup_id;
        }

        public String getStepup_uid() {
            return stepup_uid;
        }

        public void setStepup_uid(String stepup_uid) {
            this.stepup_uid = stepup_uid;
        }

        public String getInvest_uid() {
            return invest_uid;
        }

        public void setInvest_uid(String invest_uid) {
            this.invest_uid = invest_uid;
        }

        public String getStepup_company_id() {
            return stepup_company_id;
        }

        public void setStepup_company_id(String stepup_company_id) {
            this.stepup_company_id = stepup_company_id;
        }

        public String getStepup_uuid() {
            return stepup_uuid;
        }

        public void setStepup_uuid(String stepup_uuid) {
            this.stepup_uuid = stepup_uuid;
        }

        public String getStepup_name() {
            return stepup_name;
        }

        public void setStepup_name(String stepup_name) {
            this.stepup_name = stepup_name;
        }

        public String getStepup_deputy() {
            return stepup_deputy;
        }

        public void setStepup_deputy(String stepup_deputy) {
            this.stepup_deputy = stepup_deputy;
        }

        public String getStepup_status() {
            return stepup_status;
        }

        public void setStepup_status(String stepup_status) {
            this.stepup_status = stepup_status;
        }

        public String getStepup_type() {
            return stepup_type;
        }

        public void setStepup_type(String stepup_type) {
            this.stepup_type = stepup_type;
        }

        public String getStepup_duration() {
            return stepup_duration;
        }

        public void setStepup_duration(String stepup_duration) {
            this.stepup_duration = stepup_duration;
        }

        public String getInit_money() {
            return init_money;
        }

        public void setInit_money(String init_money) {
            this.init_money = init_money;
        }

        public String getStepup_money() {
            return stepup_money;
        }

        public void setStepup_money(String stepup_money) {
            this.stepup_money = stepup_money;
        }

        public String getStepup_min_rate() {
            return stepup_min_rate;
        }

        public void setStepup_min_rate(String stepup_min_rate) {
            this.stepup_min_rate = stepup_min_rate;
        }

        public String getStepup_max_rate() {
            return stepup_max_rate;
        }

        public void setStepup_max_rate(String stepup_max_rate) {
            this.stepup_max_rate = stepup_max_rate;
        }

        public String getStepup_min() {
            return stepup_min;
        }

        public void setStepup_min(String stepup_min) {
            this.stepup_min = stepup_min;
        }

        public String getStepup_max() {
            return stepup_max;
        }

        public void setStepup_max(String stepup_max) {
            this.stepup_max = stepup_max;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getLock_month() {
            return lock_month;
        }

        public void setLock_month(String lock_month) {
            this.lock_month = lock_month;
        }

        public String getBack_days() {
            return back_days;
        }

        public void setBack_days(String back_days) {
            this.back_days = back_days;
        }

        public String getBack_fee() {
            return back_fee;
        }

        public void setBack_fee(String back_fee) {
            this.back_fee = back_fee;
        }

        public String getStepup_times() {
            return stepup_times;
        }

        public void setStepup_times(String stepup_times) {
            this.stepup_times = stepup_times;
        }

        public String getHas_borrow() {
            return has_borrow;
        }

        public void setHas_borrow(String has_borrow) {
            this.has_borrow = has_borrow;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCoupon_ban() {
            return coupon_ban;
        }

        public void setCoupon_ban(String coupon_ban) {
            this.coupon_ban = coupon_ban;
        }

        public String getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(String limit_type) {
            this.limit_type = limit_type;
        }

        public String getApp_exclusive() {
            return app_exclusive;
        }

        public void setApp_exclusive(String app_exclusive) {
            this.app_exclusive = app_exclusive;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCategory_label() {
            return category_label;
        }

        public void setCategory_label(String category_label) {
            this.category_label = category_label;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getAgreement_name() {
            return agreement_name;
        }

        public void setAgreement_name(String agreement_name) {
            this.agreement_name = agreement_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public void setInvest_money(String invest_money) {
            this.invest_money = invest_money;
        }

        public String getInvest_capital() {
            return invest_capital;
        }

        public void setInvest_capital(String invest_capital) {
            this.invest_capital = invest_capital;
        }

        public String getInvest_backmoney() {
            return invest_backmoney;
        }

        public void setInvest_backmoney(String invest_backmoney) {
            this.invest_backmoney = invest_backmoney;
        }

        public String getInvest_coupon() {
            return invest_coupon;
        }

        public void setInvest_coupon(String invest_coupon) {
            this.invest_coupon = invest_coupon;
        }

        public String getExpect_interest() {
            return expect_interest;
        }

        public void setExpect_interest(String expect_interest) {
            this.expect_interest = expect_interest;
        }

        public String getCoupon_interest() {
            return coupon_interest;
        }

        public void setCoupon_interest(String coupon_interest) {
            this.coupon_interest = coupon_interest;
        }

        public String getReceive_capital() {
            return receive_capital;
        }

        public void setReceive_capital(String receive_capital) {
            this.receive_capital = receive_capital;
        }

        public String getReceive_interest() {
            return receive_interest;
        }

        public void setReceive_interest(String receive_interest) {
            this.receive_interest = receive_interest;
        }

        public String getBack_order() {
            return back_order;
        }

        public void setBack_order(String back_order) {
            this.back_order = back_order;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getBack_time() {
            return back_time;
        }

        public void setBack_time(String back_time) {
            this.back_time = back_time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getNext_repay() {
            return next_repay;
        }

        public void setNext_repay(String next_repay) {
            this.next_repay = next_repay;
        }

        public String getInvest_id() {
            return invest_id;
        }

        public void setInvest_id(String invest_id) {
            this.invest_id = invest_id;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCan_back() {
            return can_back;
        }

        public void setCan_back(String can_back) {
            this.can_back = can_back;
        }

        public String getGain_money() {
            return gain_money;
        }

        public void setGain_money(String gain_money) {
            this.gain_money = gain_money;
        }

        /**
         * stepup_real_max_rate is held beside stepup_max_rate with no link between them, and the
         * getter returns whichever text was last set, or null.
         */
        public String getStepup_real_max_rate() {
            return stepup_real_max_rate;
        }

        public void setStepup_real_max_rate(String stepup_real_max_rate) {
            this.stepup_real_max_rate = stepup_real_max_rate;
        }

        public String getTotal() {
            return total;
        }

        /**
         * As with every setter here, the value is stored without trimming, parsing or null checks,
         * so an empty string and null stay distinct.
         */
        public void setTotal(String total) {
            this.total = total;
        }
    }
}
