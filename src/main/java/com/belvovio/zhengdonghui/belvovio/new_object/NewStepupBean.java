/*
 * Holds one product record as a flat set of String fields, each reached through its own getter and
 * setter except month_0. No method converts, validates or cross-checks values, so amounts, rates,
 * times and flags stay as whatever text a caller stored, and any arithmetic or comparison is left
 * to the caller. The only logic is in the month getters: months 1 to 13 and 24 return "0" when the
 * stored value is null or empty, while months 14 to 23 return the stored value as is. Because the
 * class implements Serializable, every field, including password, is written out when an instance
 * is serialized.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * A passive data holder with no constructor logic and no shared state beyond its own fields, so
 * instances can be filled in any order of setter calls.
 */
public class NewStepupBean implements Serializable {

    /**
     * This and every field without an initializer start as null, and their getters return null
     * until the matching setter runs.
     */
    private String id;
    private String company_name;
    private String company_address;
    private String company_legalman;
    private String founding_time;
    /**
     * Kept as text; nothing here checks that it is numeric, so code doing arithmetic on it must
     * parse it first and handle null or non-numeric input.
     */
    private String credit_amount;
    private String establish_term;
    private String risk_control_assessment;
    private String credit_record;
    private String civil_action;
    private String breach_contract_time;
    private String breach_contract_content;
    private String periodic_report;
    private String lock;
    private String add_time;
    private String add_ip;
    private String edit_time;
    private String edit_name;
    private String edit_ip;
    private String target_form;
    /**
     * This field and the company id and uuid fields below are set independently of id, and nothing
     * keeps them consistent with each other.
     */
    private String stepup_uid;
    private String stepup_company_id;
    private String stepup_uuid;
    private String stepup_name;
    private String stepup_deputy;
    private String stepup_status;
    private String stepup_type;
    private String stepup_duration;
    /**
     * Money values such as this and stepup_money are plain strings with no scale or currency
     * handling in this class.
     */
    private String init_money;
    private String stepup_money;
    /**
     * The minimum and maximum rates are independent strings, and no method checks that the minimum
     * does not exceed the maximum.
     */
    private String stepup_min_rate;
    private String stepup_max_rate;
    /**
     * As with the rates, nothing enforces stepup_min <= stepup_max, and both may be null.
     */
    private String stepup_min;
    private String stepup_max;
    private String unit_price;
    private String lock_month;
    private String back_days;
    private String back_fee;
    private String stepup_times;
    private String has_borrow;
    private String repayment_money;
    private String repayment_interest;
    /**
     * Times are stored as raw text in whatever format the setter received, with no parsing or
     * ordering check between begin, end and full times.
     */
    private String begin_time;
    private String end_time;
    private String full_time;
    private String first_verify_time;
    private String second_verify_time;
    private String reward;
    /**
     * Held as a plain String like every other field, so it is included in the object's serialized
     * form.
     */
    private String password;
    private String coupon_ban;
    private String limit_type;
    private String app_exclusive;
    private String category_label;
    private String labels;
    // fallback returned by the month getters when a month value is empty
    private String month_0="0";
    /**
     * Months 1 to 13 and 24 start as empty strings, so a fresh object's getters for them return
     * the "0" fallback until a non-empty value is set.
     */
    private String month_1="";

    private String month_2="";
    private String month_3="";
    private String month_4="";
    private String month_5="";
    private String month_6="";
    /**
     * Starts empty like its neighbours, but getMonth_14 returns the field directly, so a fresh
     * object yields "" here rather than "0".
     */
    private String month_14="";
    private String month_7="";
    private String month_8="";
    private String month_9="";
    private String month_10="";
    private String month_11="";
    private String month_12="";
    private String month_13="";
    /**
     * Months 15 to 23 have no initializer and start as null, and their getters return the field
     * directly, so a fresh object yields null for each of them.
     */
    private String month_15;
    private String month_16;
    private String month_17;
    private String month_18;
    private String month_19;
    private String month_21;
    private String month_22;
    private String month_23;
    /**
     * Month 24 is declared after the null-initialised months but shares the empty-string start and
     * "0" fallback of months 1 to 13.
     */
    private String month_24="";
    private String month_20;
    private String credit_exist;
    private String credit_count;
    private String credit_money;
    private String credit_term;
    private String sx_begin_time;
    private String sx_end_time;
    private String agreement_name;
    private String agreement_file;
    private String borrower_file;
    private String lock_days;
    private String need;
    private String progress;
    private String back_type_cn;
    private String interest_day_cn;
    private String lefttime;
    private String M;
    private String H;
    private String D;
    private String expect_interest;
    private String auto_fill_money;
    /**
     * Flags such as this one, has_borrow and app_exclusive are Strings, and no getter turns them
     * into booleans, so their meaning depends on the exact text stored.
     */
    private String is_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_legalman() {
        return company_legalman;
    }

    public void setCompany_legalman(String company_legalman) {
        this.company_legalman = company_legalman;
    }

    public String getFounding_time() {
        return founding_time;
    }

    public void setFounding_time(String founding_time) {
        this.founding_time = founding_time;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }

    public String getEstablish_term() {
        return establish_term;
    }

    public void setEstablish_term(String establish_term) {
        this.establish_term = establish_term;
    }

    public String getRisk_control_assessment() {
        return risk_control_assessment;
    }

    public void setRisk_control_assessment(String risk_control_assessment) {
        this.risk_control_assessment = risk_control_assessment;
    }

    public String getCredit_record() {
        return credit_record;
    }

    public void setCredit_record(String credit_record) {
        this.credit_record = credit_record;
    }

    public String getCivil_action() {
        return civil_action;
    }

    public void setCivil_action(String civil_action) {
        this.civil_action = civil_action;
    }

    public String getBreach_contract_time() {
        return breach_contract_time;
    }

    public void setBreach_contract_time(String breach_contract_time) {
        this.breach_contract_time = breach_contract_time;
    }

    public String getBreach_contract_content() {
        return breach_contract_content;
    }

    public void setBreach_contract_content(String breach_contract_content) {
        this.breach_contract_content = breach_contract_content;
    }

    public String getPeriodic_report() {
        return periodic_report;
    }

    public void setPeriodic_report(String periodic_report) {
        this.periodic_report = periodic_report;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_ip() {
        return add_ip;
    }

    public void setAdd_ip(String add_ip) {
        this.add_ip = add_ip;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(String edit_name) {
        this.edit_name = edit_name;
    }

    public String getEdit_ip() {
        return edit_ip;
    }

    public void setEdit_ip(String edit_ip) {
        this.edit_ip = edit_ip;
    }

    public String getTarget_form() {
        return target_form;
    }

    public void setTarget_form(String target_form) {
        this.target_form = target_form;
    }

    public String getStepup_uid() {
        return stepup_uid;
    }

    public void setStepup_uid(String stepup_uid) {
        this.stepup_uid = stepup_uid;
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

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    public String getRepayment_interest() {
        return repayment_interest;
    }

    public void setRepayment_interest(String repayment_interest) {
        this.repayment_interest = repayment_interest;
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

    public String getFull_time() {
        return full_time;
    }

    public void setFull_time(String full_time) {
        this.full_time = full_time;
    }

    public String getFirst_verify_time() {
        return first_verify_time;
    }

    public void setFirst_verify_time(String first_verify_time) {
        this.first_verify_time = first_verify_time;
    }

    public String getSecond_verify_time() {
        return second_verify_time;
    }

    public void setSecond_verify_time(String second_verify_time) {
        this.second_verify_time = second_verify_time;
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

    /**
     * Returns the stored value only when it is non-null and non-empty, otherwise month_0. Example:
     * after setMonth_1(null) or setMonth_1("") this returns "0"; after setMonth_1("12.5") it
     * returns "12.5". A value of " " is returned unchanged, because only the exact empty string is
     * tested.
     */
    public String getMonth_1() {
        // The null test must come first: calling equals on a null month_1 would throw
        // NullPointerException, and the && short-circuit skips it.
        if (month_1!= null && !month_1.equals("")) {
            return month_1;
        }else {
            return month_0;
        }

    }

    /**
     * Stores the argument unchanged, including null or ""; the fallback is applied on read, so the
     * field itself can still be empty.
     */
    public void setMonth_1(String month_1) {
        this.month_1 = month_1;
    }

    /**
     * Same rule as getMonth_1: null or "" reads as "0", anything else is returned as stored.
     */
    public String getMonth_2() {
        if (month_2 != null && !month_2.equals("")) {
            return month_2;
        }else {
            return month_0;
        }

    }

    public void setMonth_2(String month_2) {
        this.month_2 = month_2;
    }

    public String getMonth_3() {
        if (month_3 != null && !month_3.equals("")) {
            return month_3;
        }else {
            return month_0;
        }

    }

    public void setMonth_3(String month_3) {
        this.month_3 = month_3;
    }

    /**
     * Month 4 keeps the null-first check, so setMonth_4(null) reads back as "0" rather than
     * throwing.
     */
    public String getMonth_4() {
        if (month_4 != null && !month_4.equals("")) {
            return month_4;
        }else {
            return month_0;
        }
    }

    public void setMonth_4(String month_4) {
        this.month_4 = month_4;
    }

    public String getMonth_5() {
        if (month_5 != null && !month_5.equals("")) {
            return month_5;
        }else {
            return month_0;
        }
    }

    public void setMonth_5(String month_5) {
        this.month_5 = month_5;
    }

    /**
     * Example: a fresh object returns "0" here, since month_6 starts as "".
     */
    public String getMonth_6() {
        if (month_6 != null && !month_6.equals("")) {
            return month_6;
        }else {
            return month_0;
        }

    }

    public void setMonth_6(String month_6) {
        this.month_6 = month_6;
    }

    /**
     * No fallback: the raw field is returned, so the result is "" by default and null after
     * setMonth_14(null), unlike months 1 to 13.
     */
    public String getMonth_14() {
        return month_14;
    }

    public void setMonth_14(String month_14) {
        this.month_14 = month_14;
    }

    /**
     * Resumes the fallback pattern after month 14, returning "0" for null or "".
     */
    public String getMonth_7() {
        if (month_7 != null && !month_7.equals("")) {
            return month_7;
        }else {
            return month_0;
        }

    }

    public void setMonth_7(String month_7) {
        this.month_7 = month_7;
    }

    public String getMonth_8() {
        if (month_8 != null && !month_8.equals("")) {
            return month_8;
        }else {
            return month_0;
        }

    }

    public void setMonth_8(String month_8) {
        this.month_8 = month_8;
    }

    public String getMonth_9() {
        if (month_9 != null && !month_9.equals("")) {
            return month_9;
        }else {
            return month_0;
        }
    }

    public void setMonth_9(String month_9) {
        this.month_9 = month_9;
    }

    /**
     * Two-digit months use the same test; setMonth_10("0.0") returns "0.0", not the fallback,
     * because only null and "" trigger it.
     */
    public String getMonth_10() {
        if (month_10 != null && !month_10.equals("")) {
            return month_10;
        }else {
            return month_0;
        }

    }

    public void setMonth_10(String month_10) {
        this.month_10 = month_10;
    }

    public String getMonth_11() {
        if (month_11 != null && !month_11.equals("")) {
            return month_11;
        }else {
            return month_0;
        }

    }

    public void setMonth_11(String month_11) {
        this.month_11 = month_11;
    }

    public String getMonth_12() {
        if (month_12 != null && !month_12.equals("")) {
            return month_12;
        }else {
            return month_0;
        }
    }

    public void setMonth_12(String month_12) {
        this.month_12 = month_12;
    }

    public String getMonth_13() {
        if (month_13 != null && !month_13.equals("")) {
            return month_13;
        }else {
            return month_0;
        }
    }

    public void setMonth_13(String month_13) {
        this.month_13 = month_13;
    }

    /**
     * Returns the raw field with no fallback, so callers must handle null, which is also its
     * starting value.
     */
    public String getMonth_15() {
        return month_15;
    }

    public void setMonth_15(String month_15) {
        this.month_15 = month_15;
    }

    public String getMonth_16() {
        return month_16;
    }

    public void setMonth_16(String month_16) {
        this.month_16 = month_16;
    }

    public String getMonth_17() {
        return month_17;
    }

    public void setMonth_17(String month_17) {
        this.month_17 = month_17;
    }

    public String getMonth_18() {
        return month_18;
    }

    public void setMonth_18(String month_18) {
        this.month_18 = month_18;
    }

    public String getMonth_19() {
        return month_19;
    }

    public void setMonth_19(String month_19) {
        this.month_19 = month_19;
    }

    public String getMonth_21() {
        return month_21;
    }

    public void setMonth_21(String month_21) {
        this.month_21 = month_21;
    }

    public String getMonth_22() {
        return month_22;
    }

    public void setMonth_22(String month_22) {
        this.month_22 = month_22;
    }

    /**
     * Like months 15 to 22, returns null until set and never substitutes "0".
     */
    public String getMonth_23() {
        return month_23;
    }

    public void setMonth_23(String month_23) {
        this.month_23 = month_23;
    }

    /**
     * Uses the same null-or-empty test as months 1 to 13, so an unset month 24 reads as "0".
     */
    public String getMonth_24() {
        if (month_24 != null && !month_24.equals("")) {
            return month_24;
        }else {
            return month_0;
        }
    }

    public void setMonth_24(String month_24) {
        this.month_24 = month_24;
    }

    /**
     * Plain accessor like months 15 to 23: null until set, with no fallback.
     */
    public String getMonth_20() {
        return month_20;
    }

    public void setMonth_20(String month_20) {
        this.month_20 = month_20;
    }

    public String getCredit_exist() {
        return credit_exist;
    }

    public void setCredit_exist(String credit_exist) {
        this.credit_exist = credit_exist;
    }

    public String getCredit_count() {
        return credit_count;
    }

    public void setCredit_count(String credit_count) {
        this.credit_count = credit_count;
    }

    public String getCredit_money() {
        return credit_money;
    }

    public void setCredit_money(String credit_money) {
        this.credit_money = credit_money;
    }

    public String getCredit_term() {
        return credit_term;
    }

    public void setCredit_term(String credit_term) {
        this.credit_term = credit_term;
    }

    public String getSx_begin_time() {
        return sx_begin_time;
    }

    public void setSx_begin_time(String sx_begin_time) {
        this.sx_begin_time = sx_begin_time;
    }

    public String getSx_end_time() {
        return sx_end_time;
    }

    public void setSx_end_time(String sx_end_time) {
        this.sx_end_time = sx_end_time;
    }

    public String getAgreement_name() {
        return agreement_name;
    }

    public void setAgreement_name(String agreement_name) {
        this.agreement_name = agreement_name;
    }

    public String getAgreement_file() {
        return agreement_file;
    }

    public void setAgreement_file(String agreement_file) {
        this.agreement_file = agreement_file;
    }

    public String getBorrower_file() {
        return borrower_file;
    }

    public void setBorrower_file(String borrower_file) {
        this.borrower_file = borrower_file;
    }

    /**
     * Its setter sits further down, after the interest-day accessors; both still read and write
     * the same lock_days field.
     */
    public String getLock_days() {
        return lock_days;
    }

    /**
     * Paired with setNeed below; returns null until that setter runs.
     */
    public String getNeed() {
        return need;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getBack_type_cn() {
        return back_type_cn;
    }

    public void setBack_type_cn(String back_type_cn) {
        this.back_type_cn = back_type_cn;
    }

    public String getInterest_day_cn() {
        return interest_day_cn;
    }

    public void setInterest_day_cn(String interest_day_cn) {
        this.interest_day_cn = interest_day_cn;
    }

    public void setLock_days(String lock_days) {
        this.lock_days = lock_days;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    public String getD() {
        return D;
    }

    public void setD(String D) {
        this.D = D;
    }

    public String getH() {
        return H;
    }

    public void setH(String H) {
        this.H = H;
    }

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public String getExpect_interest() {
        return expect_interest;
    }

    public void setExpect_interest(String expect_interest) {
        this.expect_interest = expect_interest;
    }

    public String getAuto_fill_money() {
        return auto_fill_money;
    }

    public void setAuto_fill_money(String auto_fill_money) {
        this.auto_fill_money = auto_fill_money;
    }

    /**
     * Returns the raw flag text or null, so calling equals on the result without a null check
     * would throw.
     */
    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
