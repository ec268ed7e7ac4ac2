/*
 * Groups a result flag, a code, a message and several kinds of investable items into one
 * Serializable bean. One exp item and one rookie item sit beside lists of gold, storage, borrow
 * and debt items. The beans are only stored and returned here; no field depends on another.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class EnableInvest implements Serializable {
	private static final long serialVersionUID = 2127019851093842L;

	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean result;

	/**
	 * code and msg are plain Strings with no link to result enforced here.
	 */
	private String code;
	private EnableInvest_Exp exp;
	/**
	 * Reuses EnableInvest_Storage, the same element type as the storage list.
	 */
	private EnableInvest_Storage rookie;
	/**
	 * Serializing this object also serializes every list and its elements, which then need to be
	 * Serializable too.
	 */
	private List<EnableInvest_Gold> gold;
	private List<EnableInvest_Storage> storage;
	private List<EnableInvest_Borrow> borrow;

	private List<EnableInvest_Debt> debt;

	private String msg;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public EnableInvest_Exp getExp() {
		return exp;
	}

	public void setExp(EnableInvest_Exp exp) {
		this.exp = exp;
	}

	public EnableInvest_Storage getRookie() {
		return rookie;
	}

	public void setRookie(EnableInvest_Storage rookie) {
		this.rookie = rookie;
	}

	public List<EnableInvest_Storage> getStorage() {
		return storage;
	}

	public void setStorage(List<EnableInvest_Storage> storage) {
		this.storage = storage;
	}

	public List<EnableInvest_Borrow> getBorrow() {
		return borrow;
	}

	public void setBorrow(List<EnableInvest_Borrow> borrow) {
		this.borrow = borrow;
	}

	public List<EnableInvest_Debt> getDebt() {
		return debt;
	}

	public void setDebt(List<EnableInvest_Debt> debt) {
		this.debt = debt;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<EnableInvest_Gold> getGold() {
		return gold;
	}

	public void setGold(List<EnableInvest_Gold> gold) {
		this.gold = gold;
	}

	/**
	 * Includes each nested item through its own toString, and null parts print as "null".
	 */
	@Override
	public String toString() {
		return "EnableInvest{" + "result=" + result + ", code='" + code + '\''
				+ ", exp=" + exp + ", rookie=" + rookie + ", gold=" + gold
				+ ", storage=" + storage + ", borrow=" + borrow + ", debt="
				+ debt + ", msg='" + msg + '\'' + '}';
	}
}
