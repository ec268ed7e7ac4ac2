/*
 * Describes one gold entry with an id, name, interest rate, term and progress, all kept as Strings
 * in a Serializable bean.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and changing the
 * fields alters it.
 */
public class EnableInvest_Gold implements Serializable {
	private String gold_id;

	private String gold_name;

	/**
	 * interest_rate and progress are stored as text, unparsed and unchecked.
	 */
	private String interest_rate;

	private String gold_term;

	private String progress;

	public String getGold_id() {
		return gold_id;
	}

	public void setGold_id(String gold_id) {
		this.gold_id = gold_id;
	}

	public String getGold_name() {
		return gold_name;
	}

	public void setGold_name(String gold_name) {
		this.gold_name = gold_name;
	}

	public String getInterest_rate() {
		return interest_rate;
	}

	public void setInterest_rate(String interest_rate) {
		this.interest_rate = interest_rate;
	}

	public String getGold_term() {
		return gold_term;
	}

	public void setGold_term(String gold_term) {
		this.gold_term = gold_term;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	/**
	 * Prints all five fields, each quoted, with null shown for unset ones.
	 */
	@Override
	public String toString() {
		return "EnableInvest_Gold{" + "gold_id='" + gold_id + '\''
				+ ", gold_name='" + gold_name + '\'' + ", interest_rate='"
				+ interest_rate + '\'' + ", gold_term='" + gold_term + '\''
				+ ", progress='" + progress + '\'' + '}';
	}
}
