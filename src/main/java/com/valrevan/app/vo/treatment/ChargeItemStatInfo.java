/*
 * Wraps a list of ChargeItemStat entries; the getter returns the stored reference, so edits to it
 * change this object's list.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemStatInfo extends BaseEntity {
	private List<ChargeItemStat> chargeItemStatList;

	public List<ChargeItemStat> getChargeItemStatList() {
		return chargeItemStatList;
	}

	public void setChargeItemStatList(List<ChargeItemStat> chargeItemStatList) {
		this.chargeItemStatList = chargeItemStatList;
	}
	
	
}
