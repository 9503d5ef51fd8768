/*
 * Wraps a list of SiPay rows in a BaseEntity and returns the stored list reference itself.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayListInfo extends BaseEntity{

	private List<SiPay> siPayList;

	public List<SiPay> getSiPayList() {
		return siPayList;
	}

	public void setSiPayList(List<SiPay> siPayList) {
		this.siPayList = siPayList;
	}
	
}
