/*
 * Describes one relative tied to an occupational injury case, with relation code and name, person
 * name and amount, all strings read back through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

public class OccupInjuryRelatives {

	private String relativesCodeName;// 1.关系名称
	/**
	 * Set independently of relativesCodeName; this class does not check that the code and its name
	 * match.
	 */
	private String relativesCode;// 2.关系代码 
	private String relativesName;// 3.姓名 
	/**
	 * Kept as text, so callers must parse it before adding amounts across relatives.
	 */
	private String amount;// 4.抚恤金金额
	
	
	public String getRelativesCodeName() {
		return StringUtils.formatString(relativesCodeName);
	}
	public void setRelativesCodeName(String relativesCodeName) {
		this.relativesCodeName = relativesCodeName;
	}
	public String getRelativesCode() {
		return StringUtils.formatString(relativesCode);
	}
	public void setRelativesCode(String relativesCode) {
		this.relativesCode = relativesCode;
	}
	public String getRelativesName() {
		return StringUtils.formatString(relativesName);
	}
	public void setRelativesName(String relativesName) {
		this.relativesName = relativesName;
	}
	public String getAmount() {
		return StringUtils.formatString(amount);
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	
}
