/*
 * A single product record flattened into sixteen String values (id, name, term with term_unit,
 * rate, reward, limits, amounts, progress, visibility, end time and status) with getters only, so
 * they arrive solely through reflection or deserialization.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewRookieBean implements Serializable {
    private String id;
    private String name;
    private String term;
    private String term_unit;
    private String interest_rate;
    private String reward;
    private String user_level;
    private String limit_type;
    private String auto_fill_money;
    private String unit_price;
    private String surplus_money;
    private String all_money;
    /**
     * progress, surplus_money, all_money, unit_price and auto_fill_money are text, so any
     * comparison among them needs parsing first; term and term_unit are separate fields, so
     * reading term alone does not give its unit.
     */
    private String progress;
    private String is_show;
    private String end_time;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTerm() {
        return term;
    }

    public String getTerm_unit() {
        return term_unit;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getReward() {
        return reward;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getLimit_type() {
        return limit_type;
    }

    public String getAuto_fill_money() {
        return auto_fill_money;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public String getAll_money() {
        return all_money;
    }

    public String getProgress() {
        return progress;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }
}
