/*
 * Holds thirteen text values as a mutable, serializable record, with one getter and one setter per
 * field and no other logic. Nothing is computed or checked: a setter stores exactly the reference
 * it receives, and the paired getter returns it. A field that was never set therefore reads as
 * null. Amounts and rates stay strings, so any caller doing arithmetic must parse them first.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and a new instance
 * starts with every field null. Equality is the inherited identity check, so two instances holding
 * identical text are still unequal.
 */
public class NewExperienceBean implements Serializable{

    private String id;
    private String name;
    private String uuid;
    private String interest_rate;
    /**
     * term and term_unit are separate strings, and nothing here ties them together or checks that
     * both are set.
     */
    private String term;
    /**
     * all_money and surplus_money are stored independently, and no relation between them is
     * checked or derived. For example, setting all_money to 100 leaves surplus_money unchanged.
     */
    private String all_money;
    private String surplus_money;
    private String begin_time;
    private String progress;
    private String sum_invest_money;
    private String sum_interest;
    private String join_times;
    private String term_unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Under JavaBeans naming, this getter and setInterest_rate form a property named
     * interest_rate, which matches the field name including its underscore.
     */
    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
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

    public String getJoin_times() {
        return join_times;
    }

    public void setJoin_times(String join_times) {
        this.join_times = join_times;
    }

    public String getTerm_unit() {
        return term_unit;
    }

    public void setTerm_unit(String term_unit) {
        this.term_unit = term_unit;
    }
}
