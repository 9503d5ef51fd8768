/*
 * Has the same single list of ChargeItemStat entries as ChargeItemStatInfo, with identical
 * accessors; the two differ only in class name.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemStatListInfo extends  BaseEntity{
	private List<ChargeItemStat> chargeItemStatList;

	public List<ChargeItemStat> getChargeItemStatList() {
		return chargeItemStatList;
	}

	public void setChargeItemStatList(List<ChargeItemStat> chargeItemStatList) {
		this.chargeItemStatList = chargeItemStatList;
	}

}
