/*
 * Holds one record of fifty-eight String fields in a plain serializable bean; every field has a
 * getter and a setter that return or overwrite it directly. Nothing is parsed, validated or
 * derived: amounts, rates, limits, times and the D, H and M values all stay text, and no setter
 * touches any field but its own. Callers therefore own every numeric conversion and every rule
 * that ties two fields together.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID and no transient fields, so default serialization
 * writes every field, and the computed ID changes whenever a field is added, removed or renamed.
 */
public class TrabsferDataBean implements Serializable {

    private String id;
    /**
     * company_name, company_address and company_legalman are three independent strings with no
     * link to transfer_company_id; setting the id does not refresh them.
     */
    private String company_name;
    private String company_address;
    private String company_legalman;
    private String founding_time;
    /**
     * credit_amount, init_money, transfer_money and unit_price are text; any arithmetic on them
     * needs a parse at the caller, and null or empty text will fail to parse.
     */
    private String credit_amount;
    /**
     * establish_term, risk_control_assessment, credit_record and civil_action are free text; their
     * setters apply no length or content limit.
     */
    private String establish_term;
    private String risk_control_assessment;
    private String credit_record;
    private String civil_action;
    private String breach_contract_time;
    private String breach_contract_content;
    private String periodic_report;
    private String lock;
    /**
     * add_time and edit_time are set independently; setEdit_time never refreshes add_time, and
     * each setter stores only the value passed in rather than reading the clock.
     */
    private String add_time;
    private String edit_time;
    private String edit_name;
    private String edit_ip;
    /**
     * stepup_id shares its name with the field in StepupCheckBean, but nothing in this class looks
     * that bean up or keeps the two in step.
     */
    private String stepup_id;
    private String target_form;
    private String transfer_uid;
    private String transfer_company_id;
    private String transfer_uuid;
    private String transfer_name;
    private String transfer_deputy;
    /**
     * transfer_status and transfer_type accept any text; this class defines no allowed values, so
     * checking them falls to the code that reads them.
     */
    private String transfer_status;
    private String transfer_type;
    /**
     * transfer_duration is plain text; DurationAscComparator and DurationDescComparator work on
     * StorageBean, not on this class, so sorting these records needs its own comparator.
     */
    private String transfer_duration;
    private String init_money;
    private String transfer_money;
    private String transfer_rate;
    /**
     * transfer_min and transfer_max are separate strings; no check keeps the minimum at or below
     * the maximum, so a caller that validates an amount should parse and compare both.
     */
    private String transfer_min;
    private String transfer_max;
    private String unit_price;
    private String transfer_times;
    private String has_borrow;
    /**
     * begin_time, end_time and finish_time carry no order rule here; as text they compare by
     * characters, so "9" sorts after "10" unless all share one fixed-width format.
     */
    private String begin_time;
    private String end_time;
    private String finish_time;
    private String reward;
    /**
     * password is an ordinary field: getPassword returns it as stored and default serialization
     * writes it out with the other fields.
     */
    private String password;
    private String coupon_ban;
    /**
     * coupon_ban, limit_type and app_exclusive are stored as text with no set of allowed values; a
     * caller treating one as a flag must decide how to read each string.
     */
    private String limit_type;
    private String app_exclusive;
    private String category_label;
    /**
     * category_label and labels are single strings; if a caller keeps several labels in labels,
     * splitting them is its job, as no parsing happens here.
     */
    private String labels;
    private String agreement_name;
    private String need;
    /**
     * progress is text; ProgressAscComparator and ProgressDescComparator parse the progress of
     * StorageBean, not this field, so they cannot sort these records directly.
     */
    private String progress;
    private String back_type_cn;
    private String interest_day_cn;
    /**
     * lefttime and the D, H and M fields are stored side by side with no code linking them, so
     * updating one leaves the others as they were.
     */
    private String lefttime;
    private String D;
    private String H;
    private String M;
    /**
     * expect_interest is kept as given, not computed from transfer_rate or the money fields.
     */
    private String expect_interest;
    private String auto_fill_money;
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

    public String getStepup_id() {
        return stepup_id;
    }

    public void setStepup_id(String stepup_id) {
        this.stepup_id = stepup_id;
    }

    public String getTarget_form() {
        return target_form;
    }

    public void setTarget_form(String target_form) {
        this.target_form = target_form;
    }

    public String getTransfer_uid() {
        return transfer_uid;
    }

    public void setTransfer_uid(String transfer_uid) {
        this.transfer_uid = transfer_uid;
    }

    public String getTransfer_company_id() {
        return transfer_company_id;
    }

    public void setTransfer_company_id(String transfer_company_id) {
        this.transfer_company_id = transfer_company_id;
    }

    public String getTransfer_uuid() {
        return transfer_uuid;
    }

    public void setTransfer_uuid(String transfer_uuid) {
        this.transfer_uuid = transfer_uuid;
    }

    public String getTransfer_name() {
        return transfer_name;
    }

    public void setTransfer_name(String transfer_name) {
        this.transfer_name = transfer_name;
    }

    public String getTransfer_deputy() {
        return transfer_deputy;
    }

    public void setTransfer_deputy(String transfer_deputy) {
        this.transfer_deputy = transfer_deputy;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    public void setTransfer_status(String transfer_status) {
        this.transfer_status = transfer_status;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public String getTransfer_duration() {
        return transfer_duration;
    }

    public void setTransfer_duration(String transfer_duration) {
        this.transfer_duration = transfer_duration;
    }

    public String getInit_money() {
        return init_money;
    }

    public void setInit_money(String init_money) {
        this.init_money = init_money;
    }

    public String getTransfer_money() {
        return transfer_money;
    }

    public void setTransfer_money(String transfer_money) {
        this.transfer_money = transfer_money;
    }

    public String getTransfer_rate() {
        return transfer_rate;
    }

    public void setTransfer_rate(String transfer_rate) {
        this.transfer_rate = transfer_rate;
    }

    public String getTransfer_min() {
        return transfer_min;
    }

    public void setTransfer_min(String transfer_min) {
        this.transfer_min = transfer_min;
    }

    public String getTransfer_max() {
        return transfer_max;
    }

    public void setTransfer_max(String transfer_max) {
        this.transfer_max = transfer_max;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTransfer_times() {
        return transfer_times;
    }

    public void setTransfer_times(String transfer_times) {
        this.transfer_times = transfer_times;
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

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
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

    public String getAgreement_name() {
        return agreement_name;
    }

    public void setAgreement_name(String agreement_name) {
        this.agreement_name = agreement_name;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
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

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    public String getD() {
        return D;
    }

    /**
     * Assigns the lowercase parameter d to the capitalized field D; setH and setM follow the same
     * pattern for H and M.
     */
    public void setD(String d) {
        this.D = d;
    }

    public String getH() {
        return H;
    }

    public void setH(String h) {
        this.H = h;
    }

    /**
     * Returns M exactly as last set, or null if setM was never called and no deserialized value
     * filled it.
     */
    public String getM() {
        return M;
    }

    public void setM(String m) {
        this.M = m;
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
     * is_show is text, so a caller testing it must compare against the exact string the data uses;
     * nothing here maps it to a boolean.
     */
    public String getIs_show() {
        return is_show;
    }

    /**
     * Last setter in the class; like every other one here it accepts null and any text, and
     * changes no other field.
     */
    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
