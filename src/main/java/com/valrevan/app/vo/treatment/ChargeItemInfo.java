/*
 * Pairs a list of monthly ChargeItem entries with four summary strings: total_amount,
 * overrun_self, copay and self_pay. Unlike ChargeItemListInfo, which carries only the list, it
 * adds these summary values, and none of them are derived from the list here.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemInfo extends  BaseEntity{
	private String total_amount;

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getOverrun_self() {
		return overrun_self;
	}

	public void setOverrun_self(String overrun_self) {
		this.overrun_self = overrun_self;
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

	public List<ChargeItem> getChargeItemList() {
		return chargeItemList;
	}

	public void setChargeItemList(List<ChargeItem> chargeItemList) {
		this.chargeItemList = chargeItemList;
	}

	/**
	 * These are plain instance fields whose getters return them raw, without the formatting
	 * ChargeItem applies to its own values.
	 */
	private String   overrun_self;
	private String   copay;
	private String   self_pay;
	private List<ChargeItem> chargeItemList;    // 月费用详情信息列表

}
