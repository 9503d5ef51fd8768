/*
 * Holds one period of out-of-work payment as five strings. Setters store values as given; getters
 * return them through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

public class OutOfWorkTreatment {

	/**
	 * Start and end dates are plain strings with no format or order check, so an end before the
	 * start is not caught here.
	 */
	private String start_date;
	private String end_date;
	private String months;
	/**
	 * Not derived from months or the dates; it holds only what was set.
	 */
	private String remainMonth;
	private String receive_amount;
	
	public String getStart_date() {
		return StringUtils.formatString(start_date);
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return StringUtils.formatString(end_date);
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getMonths() {
		return StringUtils.formatString(months);
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public String getRemainMonth() {
		return StringUtils.formatString(remainMonth);
	}
	public void setRemainMonth(String remainMonth) {
		this.remainMonth = remainMonth;
	}
	public String getReceive_amount() {
		return StringUtils.formatString(receive_amount);
	}
	public void setReceive_amount(String receive_amount) {
		this.receive_amount = receive_amount;
	}

}
