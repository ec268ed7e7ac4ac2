/*
 * Groups nine text values in a mutable serializable record. Each getter returns its field and each
 * setter replaces it, with no computation between fields and null for any field never set.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewFinanceBean implements Serializable {
    private String current_balance;
    private String todaybonus;
    private String future_bonus;
    /**
     * total_bonus and all_bouns are independent fields, and neither is calculated from the other
     * or from todaybonus and future_bonus.
     */
    private String total_bonus;
    /**
     * all_bouns is spelled as it stands, and getAll_bouns and setAll_bouns follow that spelling.
     * Renaming either accessor changes the JavaBeans property name all_bouns that callers see.
     */
    private String all_bouns;
    private String fans_num;
    private String fp_level;
    private String uuid;
	/**
	 * regurl is a plain string, and nothing here checks its format.
	 */
	private String regurl;
	public String getCurrent_balance() {
		return current_balance;
	}
	public void setCurrent_balance(String current_balance) {
		this.current_balance = current_balance;
	}
	public String getTodaybonus() {
		return todaybonus;
	}
	public void setTodaybonus(String todaybonus) {
		this.todaybonus = todaybonus;
	}
	public String getFuture_bonus() {
		return future_bonus;
	}
	public void setFuture_bonus(String future_bonus) {
		this.future_bonus = future_bonus;
	}
	public String getTotal_bonus() {
		return total_bonus;
	}
	public void setTotal_bonus(String total_bonus) {
		this.total_bonus = total_bonus;
	}
	public String getAll_bouns() {
		return all_bouns;
	}
	public void setAll_bouns(String all_bouns) {
		this.all_bouns = all_bouns;
	}
	public String getFans_num() {
		return fans_num;
	}
	public void setFans_num(String fans_num) {
		this.fans_num = fans_num;
	}
	public String getFp_level() {
		return fp_level;
	}
	public void setFp_level(String fp_level) {
		this.fp_level = fp_level;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getRegurl() {
		return regurl;
	}
	public void setRegurl(String regurl) {
		this.regurl = regurl;
	}
    
}
