/*
 * Holds two status strings as a Serializable bean nested inside Account.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Account_Apply implements Serializable {
	/**
	 * The fixed serialVersionUID keeps this class's serialized form compatible across compatible
	 * edits, which matters because Account serializes it with itself.
	 */
	private static final long serialVersionUID = 272900112937263L;

	/**
	 * Status values are free-form Strings, and any code that reads them must compare them as text.
	 */
	private String paypwd_status;
	private String id_status;

	public String getPaypwd_status() {
		return paypwd_status;
	}

	public void setPaypwd_status(String paypwd_status) {
		this.paypwd_status = paypwd_status;
	}

	public String getId_status() {
		return id_status;
	}

	public void setId_status(String id_status) {
		this.id_status = id_status;
	}

	/**
	 * Prints both fields, showing null for an unset one.
	 */
	@Override
	public String toString() {
		return "Account_Apply{" +
				"paypwd_status='" + paypwd_status + '\'' +
				", id_status='" + id_status + '\'' +
				'}';
	}
}
