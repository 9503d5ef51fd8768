/*
 * Holds one month's charge entry: period, visit count and amount as strings.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class ChargeItem extends  BaseEntity{
	/**
	 * Each getter passes its field through StringUtils.formatString, while setters store input
	 * unchanged, so a value read back can differ from the one set.
	 */
	public String getChargeDate() {
		return StringUtils.formatString(chargeDate);
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public String getCount() {
		return StringUtils.formatString(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return StringUtils.formatString(amount);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	private String chargeDate;   // 费用发生年月
	private String count;        // 就诊次数
	private String amount;       // 金额
}
