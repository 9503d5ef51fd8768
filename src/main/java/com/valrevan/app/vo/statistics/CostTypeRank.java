/*
 * Holds one entry of a cost-type distribution, extending BaseEntity: a reimbursement type code and
 * name, plus an item name and cost. Setters store raw values. Getters apply
 * StringUtils.formatString, except getReimb_type_name, which returns the field as stored.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 类名称：CostTypeRank
 * 功能描述：费用类型分布
 */
public class CostTypeRank extends BaseEntity{ 


	private String reimb_type;
	
	private String reimb_type_name;
	
	private String item_name; 
	
	private String item_cost;

	public String getItem_name() {
		return StringUtils.formatString(item_name);
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_cost() {
		return StringUtils.formatString(item_cost);
	}

	public void setItem_cost(String item_cost) {
		this.item_cost = item_cost;
	}

	public String getReimb_type() {
		return StringUtils.formatString(reimb_type);
	}

	public void setReimb_type(String reimb_type) {
		this.reimb_type = reimb_type;
	}

	/**
	 * Returns the raw field, so its value reaches callers unchanged, unlike getReimb_type beside
	 * it, which formats.
	 */
	public String getReimb_type_name() {
		return reimb_type_name;
	}

	public void setReimb_type_name(String reimb_type_name) {
		this.reimb_type_name = reimb_type_name;
	}
}
