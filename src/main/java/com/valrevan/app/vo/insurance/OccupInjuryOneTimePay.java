/*
 * Wraps a list of OccupInjuryOneTimePayDetail rows in a BaseEntity; the getter returns the stored
 * list reference itself, not a copy.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class OccupInjuryOneTimePay extends BaseEntity{

	private List<OccupInjuryOneTimePayDetail> occupInjuryOtpList;

	public List<OccupInjuryOneTimePayDetail> getOccupInjuryOtpList() {
		return occupInjuryOtpList;
	}

	public void setOccupInjuryOtpList(List<OccupInjuryOneTimePayDetail> occupInjuryOtpList) {
		this.occupInjuryOtpList = occupInjuryOtpList;
	}
	
	
}
