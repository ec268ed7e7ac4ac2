/*
 * Carries six text values plus a separate text field, surplus_withdraw_count_str, as a mutable
 * serializable record with plain getters and setters. Each accessor only reads or writes its own
 * field, so nothing is validated or derived and unset fields read as null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewExtractWithBean implements Serializable {

    private String withdraw_money;
    private String withdraw_count;
    private String surplus_withdraw_count;
    private String message;
    private String withdraw_fee;
    private String withdraw_rate;

    public String getWithdraw_money() {
        return withdraw_money;
    }

    /**
     * The value is stored as given, with no trimming or parsing, so a blank or null string stays
     * blank or null.
     */
    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public String getWithdraw_count() {
        return withdraw_count;
    }

    public void setWithdraw_count(String withdraw_count) {
        this.withdraw_count = withdraw_count;
    }

    public String getSurplus_withdraw_count() {
        return surplus_withdraw_count;
    }

    public void setSurplus_withdraw_count(String surplus_withdraw_count) {
        this.surplus_withdraw_count = surplus_withdraw_count;
    }

    public String getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(String withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWithdraw_rate() {
        return withdraw_rate;
    }

    public void setWithdraw_rate(String withdraw_rate) {
        this.withdraw_rate = withdraw_rate;
    }

    /**
     * Declared after the accessors but otherwise like the other fields. It is not derived from
     * surplus_withdraw_count, so setting one, say to 3, leaves the other as it was, possibly null.
     */
    private String surplus_withdraw_count_str;

    public String getSurplus_withdraw_count_str() {
        return surplus_withdraw_count_str;
    }

    public void setSurplus_withdraw_count_str(String surplus_withdraw_count_str) {
        this.surplus_withdraw_count_str = surplus_withdraw_count_str;
    }
}
