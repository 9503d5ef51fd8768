/*
 * Groups a list of ChargeDetail categories with overall total, copay and self-pay amounts. Nothing
 * here sums the list, so the totals match it only if whoever fills the object sets them to match.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeDetailListInfo extends BaseEntity{
	private List<ChargeDetail> chargeDetailList;    // 费用类别信息列表
	
	private String total_pay;      // 总金额
	private String copay;      // 自付金额
	private String self_pay;      // 自理金额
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
	 * Returns the stored list reference itself, so edits made through it change this object.
	 */
	public List<ChargeDetail> getChargeDetailList() {
		return chargeDetailList;
	}
	public void setChargeDetailList(List<ChargeDetail> chargeDetailList) {
		this.chargeDetailList = chargeDetailList;
	}
	
}
