/*
 * Holds one one-time occupational injury payment row as seven plain strings. Setters store values
 * unchanged, and every getter passes its field through StringUtils.formatString, so any formatting
 * happens on read and never on write.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

public class OccupInjuryOneTimePayDetail {

	private String occurTime;// 1.事故发生日期
	/**
	 * Named occutTimeDR in both field and accessors; serializers and mappers that go by property
	 * name must use that exact spelling.
	 */
	private String occutTimeDR;// 2.事故鉴定日期
	private String handleDate;// 3.申报日期
	private String disabilityType; // 4.伤残等级
	/**
	 * Set separately from disabilityType; nothing here keeps the grade code and its name
	 * consistent with each other.
	 */
	private String disabilityName;// 5.伤残等级名称
	/**
	 * Money and wage values stay as text; nothing here parses or checks them, so callers must
	 * convert before any arithmetic.
	 */
	private String salary;// 6.月缴费工资基数
	private String settlement;// 7.一次性支付金额
	
	
	public String getOccurTime() {
		return StringUtils.formatString(occurTime);
	}

	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}

	public String getOccutTimeDR() {
		return StringUtils.formatString(occutTimeDR);
	}

	public void setOccutTimeDR(String occutTimeDR) {
		this.occutTimeDR = occutTimeDR;
	}

	public String getHandleDate() {
		return StringUtils.formatString(handleDate);
	}

	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}


	public String getDisabilityType() {
		return StringUtils.formatString(disabilityType);
	}

	public void setDisabilityType(String disabilityType) {
		this.disabilityType = disabilityType;
	}

	public String getDisabilityName() {
		return StringUtils.formatString(disabilityName);
	}

	public void setDisabilityName(String disabilityName) {
		this.disabilityName = disabilityName;
	}

	public String getSalary() {
		return StringUtils.formatString(salary);
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSettlement() {
		return StringUtils.formatString(settlement);
	}

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	
}
