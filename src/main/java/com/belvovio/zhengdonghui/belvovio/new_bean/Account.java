/*
 * Holds one account's details as a Serializable bean with getters and setters. Nearly every value,
 * amounts and levels included, is kept as a String, so callers must parse numbers themselves. A
 * nested Account_Apply carries status fields. toString prints only the identity, level and money
 * fields up to gold.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Account implements Serializable {
	/**
	 * A fixed serialVersionUID lets previously serialized Accounts still deserialize after
	 * compatible changes to the class.
	 */
	private static final long serialVersionUID = 326452653897493478L;

	private String id;
	private String username;
	private String realname;
	private String cellphone;
	// 客户类型
	private String user_type;
	// 用户等级
	private String user_level;
	// VIP年限
	private String time_limit;
	/**
	 * Money values are Strings exactly as set. Nothing here parses, validates or rounds them, and
	 * an unset field is null.
	 */
	private String freeze_money;
	private String collect_money;
	private String reward_money;
	private String debt_money;
	// 理财额度
	private String investable_money;
	private String avaliable_money;
	// 参与加息收益
	private String all_interest;
	private String total_money;
	private String all_salary;
	// 我的体验金
	private String exp_money;
	private String gold;
	private String fp_level;

	// 企业提示信息
	private String company_status;
	private String company_alert;

	/**
	 * storage, borrow and debt are plain Strings with no relation enforced to the other fields.
	 */
	private String storage;
	private String borrow;
	private String debt;
	/**
	 * 积分
	 */
	private String integral;

	/**
	 * 我发起的收益：
	 */
	private String wfsy;
	/**
	 * The only field without a setter in this class, so a newly constructed Account reports 0.
	 */
	private int bank_count;

	/**
	 * Nested bean serialized along with the Account. It is null until setApply is called.
	 */
	private Account_Apply apply;

	/**
	 * Callers reading status through getApply must allow for null.
	 */
	public Account_Apply getApply() {
		return apply;
	}

	public void setApply(Account_Apply apply) {
		this.apply = apply;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getFp_level() {
		return fp_level;
	}

	public void setFp_level(String fp_level) {
		this.fp_level = fp_level;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getUser_level() {
		return user_level;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	public String getTime_limit() {
		return time_limit;
	}

	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}

	public String getFreeze_money() {
		return freeze_money;
	}

	public void setFreeze_money(String freeze_money) {
		this.freeze_money = freeze_money;
	}

	public String getCollect_money() {
		return collect_money;
	}

	public void setCollect_money(String collect_money) {
		this.collect_money = collect_money;
	}

	public String getReward_money() {
		return reward_money;
	}

	public void setReward_money(String reward_money) {
		this.reward_money = reward_money;
	}

	public String getDebt_money() {
		return debt_money;
	}

	public void setDebt_money(String debt_money) {
		this.debt_money = debt_money;
	}

	public String getInvestable_money() {
		return investable_money;
	}

	public void setInvestable_money(String investable_money) {
		this.investable_money = investable_money;
	}

	public String getAvaliable_money() {
		return avaliable_money;
	}

	public void setAvaliable_money(String avaliable_money) {
		this.avaliable_money = avaliable_money;
	}

	public String getAll_interest() {
		return all_interest;
	}

	public void setAll_interest(String all_interest) {
		this.all_interest = all_interest;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getAll_salary() {
		return all_salary;
	}

	public void setAll_salary(String all_salary) {
		this.all_salary = all_salary;
	}

	public String getExp_money() {
		return exp_money;
	}

	public void setExp_money(String exp_money) {
		this.exp_money = exp_money;
	}

	public String getCompany_status() {
		return company_status;
	}

	public void setCompany_status(String company_status) {
		this.company_status = company_status;
	}

	public String getCompany_alert() {
		return company_alert;
	}

	public void setCompany_alert(String company_alert) {
		this.company_alert = company_alert;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getBorrow() {
		return borrow;
	}

	public void setBorrow(String borrow) {
		this.borrow = borrow;
	}

	public String getDebt() {
		return debt;
	}

	public void setDebt(String debt) {
		this.debt = debt;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getWfsy() {
		return wfsy;
	}

	public void setWfsy(String wfsy) {
		this.wfsy = wfsy;
	}

	/**
	 * Returns the primitive count, 0 when never assigned.
	 */
	public int getBank_count() {
		return bank_count;
	}

	/**
	 * Leaves out fp_level, the company fields, storage, borrow, debt, integral, wfsy, bank_count
	 * and apply, so log output does not show them.
	 */
	@Override
	public String toString() {
		return "Account{" + "id='" + id + '\'' + ", username='" + username
				+ '\'' + ", realname='" + realname + '\'' + ", cellphone='"
				+ cellphone + '\'' + ", user_type='" + user_type + '\''
				+ ", user_level='" + user_level + '\'' + ", time_limit='"
				+ time_limit + '\'' + ", freeze_money='" + freeze_money + '\''
				+ ", collect_money='" + collect_money + '\''
				+ ", reward_money='" + reward_money + '\''
				+ ", debt_money='" + debt_money + '\''
				+ ", investable_money='" + investable_money + '\''
				+ ", avaliable_money='" + avaliable_money + '\''
				+ ", all_interest='" + all_interest + '\''
				+ ", total_money='" + total_money + '\'' + ", all_salary='"
				+ all_salary + '\'' + ", exp_money='" + exp_money + '\''
				+ ", gold='" + gold + '\'' + '}';
	}
}
