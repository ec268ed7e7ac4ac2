/*
 * Wraps a single withdraw_fee String in a Serializable bean.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class CheckWithDrawData implements Serializable { 
	private static final long serialVersionUID = 31992210112937263L;
	/**
	 * Kept as text exactly as set; a caller doing arithmetic must parse it.
	 */
	private String withdraw_fee;

	public String getWithdraw_fee() {
		return withdraw_fee;
	}

	public void setWithdraw_fee(String withdraw_fee) {
		this.withdraw_fee = withdraw_fee;
	}

	@Override
	public String toString() {
		return "CheckWithDrawData{" +
				"withdraw_fee='" + withdraw_fee + '\'' +
				'}';
	}
}
