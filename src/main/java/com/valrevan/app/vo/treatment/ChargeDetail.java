/*
 * Holds one fee category of a charge breakdown: a category code, its display name and three money
 * amounts, all kept as strings and returned exactly as set, without the formatting that ChargeItem
 * and VisitRecord getters apply.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

public class ChargeDetail extends BaseEntity{
	private String charge_type;   // 费用类别
	private String charge_type_name;   // 费用类别名称
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}
	public String getCharge_type_name() {
		return charge_type_name;
	}
	public void setCharge_type_name(String charge_type_name) {
		this.charge_type_name = charge_type_name;
	}
	public String getTotal_pay() {
		return total_pay;
	}
	public void setTotal_pay(String total_pay) {
		this.total_pay = total_pay;
	}
	public String getCopay() {
		return copay;
	}
	public void setCopay(String copay) {
		this.copay = copay;
	}
	public String getSelf_pay() {
		return self_pay;
	}
	public void setSelf_pay(String self_pay) {
		this.self_pay = self_pay;
	}
	/**
	 * Amounts are strings, so nothing here parses, sums or range-checks them; a caller must do
	 * that itself.
	 */
	private String total_pay;      // 总金额
	private String copay;      // 自付金额
	private String self_pay;      // 自理金额
}
