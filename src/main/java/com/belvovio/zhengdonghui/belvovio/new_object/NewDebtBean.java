/*
 * Holds one record's values as Strings plus a single boolean, with accessor pairs and no logic.
 * reward starts as "0", is_done starts false, and the rest start null. Serializable allows the
 * whole record to be written and read back.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set makes earlier serialized forms
 * unreadable.
 */
public class NewDebtBean implements Serializable {
    private String debt_status;
    private String is_show;
    private String id;
    private String uuid;
    private String has_join;
    private String name;
    private String all_money;
    private String begin_time;
    private String end_time;
    private String interest_rate;
    private String back_type;
    private String debt_info;
    /**
     * join_min is stored as text with no check against surplus_money or account_money, so any
     * minimum rule must be applied by the caller after parsing.
     */
    private String join_min;
    private String surplus_money;
    /**
     * Nothing here keeps progress, surplus_money and all_money consistent with each other, because
     * each setter changes only its own field.
     */
    private String progress;
    /**
     * This is the only boolean field; as a primitive it can never be null and reads false until
     * set. Its getter is isIs_done, so the JavaBean property derived from it is is_done, which
     * matches the field name.
     */
    private boolean is_done;
    private String auto_fill_money;
    private String account_money;
    /**
     * Preset to "0" so that an unset reward still parses as zero; setReward(null) replaces that
     * default with null.
     */
    private String reward = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHas_join() {
        return has_join;
    }

    public void setHas_join(String has_join) {
        this.has_join = has_join;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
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

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getBack_type() {
        return back_type;
    }

    public void setBack_type(String back_type) {
        this.back_type = back_type;
    }

    public String getDebt_info() {
        return debt_info;
    }

    public void setDebt_info(String debt_info) {
        this.debt_info = debt_info;
    }

    public String getJoin_min() {
        return join_min;
    }

    public void setJoin_min(String join_min) {
        this.join_min = join_min;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isIs_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public String getAuto_fill_money() {
        return auto_fill_money;
    }

    public void setAuto_fill_money(String auto_fill_money) {
        this.auto_fill_money = auto_fill_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    /**
     * The accessors for is_show and debt_status come last although their fields come first, which
     * does not matter. Unlike is_done, is_show is a String, so its getter is getIs_show.
     */
    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getDebt_status() {
        return debt_status;
    }

    public void setDebt_status(String debt_status) {
        this.debt_status = debt_status;
    }
}
