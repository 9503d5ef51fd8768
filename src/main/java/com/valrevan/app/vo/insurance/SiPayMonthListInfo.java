/*
 * Wraps a list of SiPayMonth lines in a BaseEntity; the getter returns the stored list reference,
 * not a copy.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayMonthListInfo extends BaseEntity{

	private List<SiPayMonth> siPayMonthList;

	public List<SiPayMonth> getSiPayMonthList() {
		return siPayMonthList;
	}

	public void setSiPayMonthList(List<SiPayMonth> siPayMonthList) {
		this.siPayMonthList = siPayMonthList;
	}
	
}
