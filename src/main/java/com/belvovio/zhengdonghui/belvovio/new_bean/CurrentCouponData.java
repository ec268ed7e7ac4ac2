/*
 * Pairs a count String with a list of CurrentCoupon entries in a Serializable bean.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class CurrentCouponData implements Serializable { 
	private static final long serialVersionUID = 9013877282732625L;
	/**
	 * 可用红包总数
	 */
	private String count;
	private List<CurrentCoupon> list;//红包列表
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<CurrentCoupon> getList() {
		return list;
	}
	/**
	 * Stores the given list reference as is.
	 */
	public void setList(List<CurrentCoupon> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// Delegates to the list's own toString, so a null list prints as "null".
		return "CurrentCouponData{count='" + count + "', list=" + list + "}";
	}
	
	
	
}
