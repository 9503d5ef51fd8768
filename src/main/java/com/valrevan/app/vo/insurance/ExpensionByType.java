/*
 * Holds the total for a single expense type: the type id, its display name and the amount, all
 * strings read through StringUtils.formatString. The amount is text, so summing across types needs
 * parsing by the caller.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

/**
 * 按类型统计的费用
 * */
public class ExpensionByType {
	
	/**类型名称*/
	private String type_name;
	
	/**金额*/
	private String amount;
	
	/**类型Id*/
	private String type;

	public String getType_name() {
		return StringUtils.formatString(type_name);
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType() {
		return StringUtils.formatString(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return StringUtils.formatString(amount);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	

}
