/*
 * Wraps only a list of monthly ChargeItem entries, with none of the summary amounts that
 * ChargeItemInfo adds.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemListInfo extends  BaseEntity{
	private List<ChargeItem> chargeItemList;    // 月费用详情信息列表

	public List<ChargeItem> getChargeItemList() {
		return chargeItemList;
	}

	public void setChargeItemList(List<ChargeItem> chargeItemList) {
		this.chargeItemList = chargeItemList;
	}

}
